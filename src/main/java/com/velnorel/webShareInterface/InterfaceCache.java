package com.velnorel.webShareInterface;

/**
 * What a module keeps on a host server (IOServer.getCache/setCache).
 */
public interface InterfaceCache {
}
