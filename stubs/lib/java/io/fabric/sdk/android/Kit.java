// Stand-in for Fabric (io.fabric.sdk.android), written for this project.
package io.fabric.sdk.android;

/**
 * One SDK started through Fabric.with.
 */
public abstract class Kit {
}
