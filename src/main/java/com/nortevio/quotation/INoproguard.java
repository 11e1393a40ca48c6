package com.nortevio.quotation;

/**
 * Marks classes whose fields are read and written by name (Gson), so they must keep their names.
 */
public interface INoproguard {
}
