/*
 * Adds nothing to AndroidX FileProvider; all behaviour is inherited unchanged.
 */
package com.lc.haijiahealth.utils.download;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
