/*
 * Writes an animated GIF through the first ImageIO writer registered for the gif suffix. The
 * constructor edits one metadata tree with the frame delay and loop setting, then opens a write
 * sequence. writeFrame appends each image with that same metadata, and finish must be called once
 * to close the sequence.
 */
package com.norlatra.vg.util;

import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes frames one by one into an animated GIF with a fixed delay.
 */
final class GifWriter {
	private ImageWriter writer;
	private ImageWriteParam params;
	private IIOMetadata metadata;

	public GifWriter(ImageOutputStream output, int imageType, int delayMs, boolean loop) throws IOException {
		writer = ImageIO.getImageWritersBySuffix("gif").next();
		params = writer.getDefaultWriteParam();
		// Default image metadata for the given BufferedImage type, read as its native tree below,
		// edited, then set back.
		metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromBufferedImageType(imageType), params);
		String format = metadata.getNativeMetadataFormatName();
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);

		// Frame timing is kept in the graphic control extension. The delay is cut to whole
		// hundredths by integer division, so 25 ms gives 2 and anything under 10 ms gives 0.
		IIOMetadataNode control = child(root, "GraphicControlExtension");
		control.setAttribute("disposalMethod", "none");
		control.setAttribute("userInputFlag", "FALSE");
		control.setAttribute("transparentColorFlag", "FALSE");
		// GIF delays are in hundredths of a second.
		control.setAttribute("delayTime", Integer.toString(delayMs / 10));
		control.setAttribute("transparentColorIndex", "0");

		IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
		app.setAttribute("applicationID", "NETSCAPE");
		app.setAttribute("authenticationCode", "2.0");
		// The NETSCAPE loop count is 0 for endless repeat. The user object is sub-block id 1, then
		// the count as low byte and high byte, so loop false gives {1, 1, 0}.
		int loops = loop ? 0 : 1;
		app.setUserObject(new byte[] { 1, (byte) (loops & 0xFF), (byte) ((loops >> 8) & 0xFF) });
		child(root, "ApplicationExtensions").appendChild(app);

		// Edits to the tree only reach the metadata once it is set back here.
		metadata.setFromTree(format, root);
		writer.setOutput(output);
		// setOutput must come before the sequence is prepared. Null asks for default stream
		// metadata.
		writer.prepareWriteSequence(null);
	}

	public void writeFrame(RenderedImage image) throws IOException {
		writer.writeToSequence(new IIOImage(image, null, metadata), params);
	}

	public void finish() throws IOException {
		writer.endWriteSequence();
	}

	private static IIOMetadataNode child(IIOMetadataNode root, String name) {
		// Returns the first child whose name matches, ignoring case. If none does, it appends a
		// new empty node, so callers always get a node to set attributes on.
		for (int i = 0; i < root.getLength(); i++) {
			if (root.item(i).getNodeName().equalsIgnoreCase(name))
				return (IIOMetadataNode) root.item(i);
		}
		IIOMetadataNode node = new IIOMetadataNode(name);
		root.appendChild(node);
		return node;
	}
}
