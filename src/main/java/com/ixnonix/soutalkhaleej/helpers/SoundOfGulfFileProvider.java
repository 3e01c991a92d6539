/*
 * Subclasses the support FileProvider unchanged, giving the app its own provider class.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.support.v4.content.FileProvider;

public class SoundOfGulfFileProvider extends FileProvider {
}
