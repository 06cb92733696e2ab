package com.melrania.VitalImagingCentre;

/**
 * Only the type of an unused field of SigninActivity.
 */
public class ShareExternalServer {
}
