package com.talvovia.fruitblocks;

/**
 * Enum for every tile in the level
 */
public enum COLOURS {
    /**
     * Constant order sets ordinal(); add new tiles at the end to keep existing ordinals.
     */
    GREEN, RED, YELLOW, PINK, BLUE, SUPER_HORIZONTAL, SUPER_VERTICAL, SUPER_2WAYS, SUPER_TIME
};
