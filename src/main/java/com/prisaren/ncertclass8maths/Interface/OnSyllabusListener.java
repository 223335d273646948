/*
 * Single-method callback that passes a clicked FreeSyllabusModel to its implementer.
 */
package com.prisaren.ncertclass8maths.Interface;

import com.prisaren.ncertclass8maths.Modal.FreeSyllabusModel;

public interface OnSyllabusListener {
    void onItemClick(FreeSyllabusModel item);
}
