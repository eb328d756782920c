package com.mirilio.jayaramofficial;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the name of the cloud-to-device messaging permission that is declared for this
     * package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.mirilio.jayaramofficial.permission.C2D_MESSAGE";
    }
}
