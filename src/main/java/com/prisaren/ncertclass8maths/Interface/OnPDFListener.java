/*
 * Single-method callback that passes a clicked FreePDFModel to its implementer.
 */
package com.prisaren.ncertclass8maths.Interface;

import com.prisaren.ncertclass8maths.Modal.FreePDFModel;

public interface OnPDFListener {
    void onItemClick(FreePDFModel item);

}
