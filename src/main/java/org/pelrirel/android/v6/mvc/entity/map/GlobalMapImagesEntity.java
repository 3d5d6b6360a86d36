/*
 * List of map object image descriptions, each a type, a level and an image path, plus a chars
 * string array that has no accessor. type has no getter and path sits on Image as a bare field, so
 * both are read directly.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GlobalMapImagesEntity extends BaseEntity {

	private static final long serialVersionUID = -2671767270933390226L;
	public ObjectsItem[] objects;
	public String[] chars;

	public static class ObjectsItem implements Serializable {

		private static final long serialVersionUID = 3542075041269003173L;
		public int type;
		public int level;
		public Image image;

		public static class Image implements Serializable {

			private static final long serialVersionUID = 1L;
			public String path;
		}

		public Image getImage() {
			return image;
		}

		public int getLevel() {
			return level;
		}
	}

	public ObjectsItem[] getObjects() {
		return objects;
	}
}
