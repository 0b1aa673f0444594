// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: where a picked
// image comes from.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA
}
