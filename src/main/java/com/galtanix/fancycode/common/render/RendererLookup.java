package com.galtanix.fancycode.common.render;

/**
 * Maps a style name to the renderer that draws it.
 */
public abstract class RendererLookup {

	abstract public MatrixRenderer findRenderer(String style);
}
