/*
 * Single-method callback that passes a clicked FreeChapterModel to its implementer.
 */
package com.prisaren.ncertclass8maths.Interface;

import com.prisaren.ncertclass8maths.Modal.FreeChapterModel;

public interface OnChapterListener {
    void onItemClick(FreeChapterModel item);
}
