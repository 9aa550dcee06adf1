/*
 * Static helpers that load bitmap resources into GL textures and draw single textured, tinted
 * quads as four-vertex triangle strips with OpenGL ES 1.0. Both draw methods fill shared scratch
 * arrays, copy them into cached direct FloatBuffers keyed by array length, point the GL client
 * arrays at those buffers and draw. Every call reuses the same arrays and buffers, so one draw
 * must finish before the next refills them, and calls must come from the thread holding the GL
 * context. loadTexture records each texture name in IdMap, so callers such as FadeEffect can look
 * it up by resource ID.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.IdMap;

public final class SpriteDrawer {

	/**
	 * Scratch-array caches keyed by array length; only keys 8 and 16 are ever stored, so each
	 * cache holds at most one array, and every draw overwrites it.
	 */
	private static Hashtable<Integer, float[]> vertexArrays = new Hashtable<Integer, float[]>();
	private static Hashtable<Integer, float[]> colorArrays = new Hashtable<Integer, float[]>();
	private static Hashtable<Integer, float[]> texCoordArrays = new Hashtable<Integer, float[]>();
	private static Hashtable<Integer, float[]> spareArrays = new Hashtable<Integer, float[]>();
	
	/**
	 * Direct buffers matching those arrays, also keyed by length; once created they are refilled
	 * in place instead of being reallocated every frame.
	 */
	private static Hashtable<Integer, FloatBuffer> vertexBuffers = new Hashtable<Integer, FloatBuffer>();
	private static Hashtable<Integer, FloatBuffer> colorBuffers = new Hashtable<Integer, FloatBuffer>();
	private static Hashtable<Integer, FloatBuffer> texCoordBuffers = new Hashtable<Integer, FloatBuffer>();
	private static Hashtable<Integer, FloatBuffer> spareBuffers = new Hashtable<Integer, FloatBuffer>();
	
	/**
	 * Decoding without density scaling keeps the bitmap at its pixel size, so texture coordinates
	 * computed against that size, such as those in drawBackground, stay valid; ARGB_8888 keeps an
	 * alpha channel for blending.
	 */
	private final static BitmapFactory.Options decodeOptions;
	static {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inScaled = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	// =========================================================================

	// User-Defined Creation Functions
	public static final int loadTexture(final GL10 gl, final Resources res, final int resourceID) {
		int[] glTextureIDArray = {0};

		// A failed decode returns 0, which is never a generated texture name, and nothing is
		// registered in IdMap.
		Bitmap bmp = BitmapFactory.decodeResource(res, resourceID, decodeOptions);
		if (bmp == null) {
			return 0;
		}

		gl.glGenTextures(1, glTextureIDArray, 0);
		int glTextureID = glTextureIDArray[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, glTextureID);
		// Only level 0 is uploaded, so no mipmaps exist; the linear minification filter below does
		// not need them.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Rebinding texture 0 means later texture calls do not change this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		// The pixels now live in GL, so the bitmap is recycled to free its memory at once.
		bmp.recycle();

		// リソースIDとテクスチャIDを連動させる。
		IdMap.put(resourceID, glTextureID);

		return glTextureID;
	}

	// =========================================================================

	private static FloatBuffer vertexBuffer(final float[] arr) {
		// Arrays of the same length share one buffer; clear then put overwrites it from index 0,
		// and position(0) matters because put leaves the position at the end, where GL would start
		// reading.
		Integer hashKeyObj = Integer.valueOf(arr.length);
		FloatBuffer buff = (FloatBuffer)null;

		if (SpriteDrawer.vertexBuffers.containsKey(hashKeyObj)) {
			buff = vertexBuffers.get(hashKeyObj);
			((Buffer) buff).clear();
			buff.put(arr);
			((Buffer) buff).position(0);
		} else {
			buff = SpriteDrawer.createDirectBuffer(arr);
			vertexBuffers.put(hashKeyObj, buff);
		}

		return buff;
	}

	// =========================================================================

	public static final void drawSprite(final GL10 gl,
			final float x, final float y, final float width, final float height,
			final int i_textureID_base,
			final float u_base, final float v_base, final float width_base, final float height_base,
			final float red, final float green, final float blue, final float opacity_glob) {

		float[] vertices = SpriteDrawer.vertexArray();
		// Corners go bottom-left, bottom-right, top-left, top-right, the order a triangle strip
		// needs for two triangles; x 0, y 1.475, width 4, height 3 gives x from −2 to 2 and y from
		// −0.025 to 2.975.
		vertices[0] = (-0.5f) * width + x;
		vertices[1] = (-0.5f) * height + y;
		vertices[2] = (+0.5f) * width + x;
		vertices[3] = (-0.5f) * height + y;
		vertices[4] = (-0.5f) * width + x;
		vertices[5] = (+0.5f) * height + y;
		vertices[6] = (+0.5f) * width + x;
		vertices[7] = (+0.5f) * height + y;

		float[] colors = SpriteDrawer.colorArray();
		// Four vertices times RGBA gives 16 floats, all the same colour; GL's default texture mode
		// multiplies it with each texel, so black at opacity 1 draws the texture's shape in black.
		for (int index = 0; index < 16;) {
			colors[index++] = red;
			colors[index++] = green;
			colors[index++] = blue;
			colors[index++] = opacity_glob;
		}

		float[] texCoords = SpriteDrawer.texCoordArray();
		// The bottom vertices take v_base + height_base and the top ones v_base, flipping V so the
		// bitmap's first row appears at the top.
		texCoords[0] = u_base;
		texCoords[1] = v_base + height_base;
		texCoords[2] = u_base + width_base;
		texCoords[3] = v_base + height_base;
		texCoords[4] = u_base;
		texCoords[5] = v_base;
		texCoords[6] = u_base + width_base;
		texCoords[7] = v_base;

		FloatBuffer vtxBuf = vertexBuffer(vertices);
		FloatBuffer colorBuf = colorBuffer(colors);
		FloatBuffer texCoordBuf = texCoordBuffer(texCoords);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, i_textureID_base);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vtxBuf);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuf);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Afterwards only the texture-coordinate array and texturing are turned off; the vertex
		// and color arrays stay enabled for the caller.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	// =========================================================================

	public static final void drawBackground(final GL10 gl, final int texture_id) {
		float[] vertices = SpriteDrawer.vertexArray();
		// A fixed quad 3 wide and 4 tall centred on the origin; no projection is set here, so the
		// caller's matrices decide where it lands.
		vertices[0] = (-1.5f);
		vertices[1] = (-2.f);
		vertices[2] = (+1.5f);
		vertices[3] = (-2.f);
		vertices[4] = (-1.5f);
		vertices[5] = (+2.f);
		vertices[6] = (+1.5f);
		vertices[7] = (+2.f);

		float[] colors = SpriteDrawer.colorArray();
		for (int index = 0; index < 16;) {
			colors[index++] = 1.f;
			colors[index++] = 1.f;
			colors[index++] = 1.f;
			colors[index++] = 1.f;
		}

		float[] texCoords = SpriteDrawer.texCoordArray();
		texCoords[0] = 0.f;
		// u runs from 0 to 120/256 ≈ 0.469 and v from 0 to 200/256 ≈ 0.781, the top-left 120×200
		// texels of a 256-texel texture, with V flipped as in drawSprite.
		texCoords[1] = 200.f / 256.f;
		texCoords[2] = 120.f / 256.f;
		texCoords[3] = 200.f / 256.f;
		texCoords[4] = 0.f;
		texCoords[5] = 0.f;
		texCoords[6] = 120.f / 256.f;
		texCoords[7] = 0.f;

		FloatBuffer vtxBuf = vertexBuffer(vertices);
		FloatBuffer colorBuf = colorBuffer(colors);
		FloatBuffer texCoordBuf = texCoordBuffer(texCoords);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_id);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vtxBuf);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuf);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	// =========================================================================

	private static float[] vertexArray() {
		float[] returnArray;
		// The key is always 8, so one eight-float array is shared by every caller.
		Integer hashKeyObj = Integer.valueOf(8);

		if (SpriteDrawer.vertexArrays.containsKey(hashKeyObj))
			returnArray = vertexArrays.get(hashKeyObj);
		else {
			returnArray = new float[8];
			vertexArrays.put(hashKeyObj, returnArray);
		}

		return returnArray;
	}

	// =========================================================================

	private static FloatBuffer colorBuffer(final float[] arr) {
		Integer hashKeyObj = Integer.valueOf(arr.length);
		FloatBuffer buff = (FloatBuffer)null;

		if (SpriteDrawer.colorBuffers.containsKey(hashKeyObj)) {
			buff = colorBuffers.get(hashKeyObj);
			((Buffer) buff).clear();
			buff.put(arr);
			((Buffer) buff).position(0);
		} else {
			buff = SpriteDrawer.createDirectBuffer(arr);
			colorBuffers.put(hashKeyObj, buff);
		}

		return buff;
	}

	// =========================================================================

	private static float[] colorArray() {
		float[] returnArray;
		Integer hashKeyObj = Integer.valueOf(16);

		if (SpriteDrawer.colorArrays.containsKey(hashKeyObj))
			returnArray = colorArrays.get(hashKeyObj);
		else {
			returnArray = new float[16];
			colorArrays.put(hashKeyObj, returnArray);
		}

		return returnArray;
	}

	// =========================================================================

	private static FloatBuffer texCoordBuffer(final float[] arr) {
		Integer hashKeyObj = Integer.valueOf(arr.length);
		FloatBuffer buff = (FloatBuffer)null;

		if (SpriteDrawer.texCoordBuffers.containsKey(hashKeyObj)) {
			buff = texCoordBuffers.get(hashKeyObj);
			((Buffer) buff).clear();
			buff.put(arr);
			((Buffer) buff).position(0);
		} else {
			buff = SpriteDrawer.createDirectBuffer(arr);
			texCoordBuffers.put(hashKeyObj, buff);
		}

		return buff;
	}

	// =========================================================================

	private static float[] texCoordArray() {
		float[] returnArray;
		Integer hashKeyObj = Integer.valueOf(8);

		if (SpriteDrawer.texCoordArrays.containsKey(hashKeyObj))
			returnArray = texCoordArrays.get(hashKeyObj);
		else {
			returnArray = new float[8];
			texCoordArrays.put(hashKeyObj, returnArray);
		}

		return returnArray;
	}

	// =========================================================================

	private static FloatBuffer createDirectBuffer(final float[] floatVector) {
		// Buffer must be created by use of a direct ByteBuffer

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatVector.length << 2);
		// The byte count is length << 2, four bytes per float; native byte order lets GL read the
		// floats as the platform stores them.
		byteBuffer.order(ByteOrder.nativeOrder());

		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

		// Filling moves the position to the end, so it is reset to 0 before GL gets the buffer.
		floatBuffer.put(floatVector);
		((Buffer) floatBuffer).position(0);

		return floatBuffer;
	}
}
