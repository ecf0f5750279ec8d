// Stand-in for the image-slider library's scale types.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    FIT
}
