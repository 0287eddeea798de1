package com.priviren.xcloud.util;

/**
 * Post-processing picked per image load. The processed result is what the memory cache keeps.
 */
public enum ImageEffect
{

    NONE,     
    BLACK_WHITE,         //黑白
    ROUND_CORNER,        //加圆角
    BLACK_WHILE_AND_ROUND_CORNER,    //黑白色圆角
    REFLECT_SHADOW       //倒影
}
