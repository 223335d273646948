/*
 * Single-method callback that passes a clicked FreeSubjectModel to its implementer.
 */
package com.prisaren.ncertclass8maths.Interface;

import com.prisaren.ncertclass8maths.Modal.FreeSubjectModel;

public interface OnSubjectListener {
    void onItemClick(FreeSubjectModel item);
}
