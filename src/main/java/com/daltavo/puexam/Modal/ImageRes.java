package com.daltavo.puexam.Modal;

/**
 * Reply of SaveImage and SetAccess; no caller reads a field of it.
 */
public class ImageRes {
}
