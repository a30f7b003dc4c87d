/*
 * Declares the single hook the game calls to request an ad.
 */
package com.talvovia.fruitblocks;

public interface ActionResolver {

    void showAd();

}
