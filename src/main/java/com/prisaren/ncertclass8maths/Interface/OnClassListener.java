/*
 * Single-method callback that passes a clicked FreeClassModel to its implementer.
 */
package com.prisaren.ncertclass8maths.Interface;

import com.prisaren.ncertclass8maths.Modal.FreeClassModel;

public interface OnClassListener {
    void onItemClick(FreeClassModel item);
}
