/*
 * Empty subclass of AndroidX FileProvider that adds no behaviour of its own.
 */
package com.gardarel.agency.provider;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
