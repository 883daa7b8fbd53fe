package com.melvivex.evs.casino;

/**
 * Holds no members; the permission name lives in Manifest$permission.
 */
public final class Manifest {
}
