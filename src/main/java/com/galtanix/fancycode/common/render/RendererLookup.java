package com.galtanix.fancycode.common.render;

/**
 * Maps an image shape name to the renderer that draws it.
 */
public abstract class RendererLookup {

	abstract public MatrixRenderer findRenderer(String imageShape);
}
