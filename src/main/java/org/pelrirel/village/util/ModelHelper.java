/*
 * Builds small libGDX square models from one shared ModelBuilder: a two-sided, alpha-tested plane,
 * a randomly coloured touch marker, and a shadow node built once and cached. The shadow's Model
 * and Node are static state shared by every caller, so each getShadow call returns the same Node
 * until dispose clears both. The other two methods build a fresh Model on every call.
 */
package org.pelrirel.village.util;


import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;

import com.badlogic.gdx.graphics.g3d.model.Node;

public class ModelHelper {
    private final static ModelBuilder modelBuilder = new ModelBuilder();
    private static Node shadow;
    private static Model shadowModel;

    static {
        new Matrix4();
    }

    /**
     * Disposes the cached shadow model and drops its node, so the next getShadow call rebuilds it
     * from the texture loaded at that point.
     */
    public static void dispose() {
        if (shadowModel != null) {
            shadowModel.dispose();
            shadowModel = null;
        }
        shadow = null;
    }

    public static Model getOneOnOnePlane() {
        Material material = new Material();
        // Cull face 0 turns face culling off, so both sides of the plane are drawn.
        material.set(IntAttribute.createCullFace(0));
        material.set(new DepthTestAttribute());
        // Fragments whose alpha is at or below 0.25 are discarded rather than blended.
        material.set(new FloatAttribute(FloatAttribute.AlphaTest, 0.25F));
        // Usage 17 is position plus texture coordinates, so a diffuse texture can be mapped onto
        // the square.
        return createUnitRect(material, 17);
    }

    public static Node getShadow(Assets assets) {
        // The node is built only once. Callers share this instance, so changing its transform
        // changes it for everyone.
        if (shadow == null) {
            Material material = new Material();
            material.set(IntAttribute.createCullFace(0));
            material.set(new DepthTestAttribute());
            material.set(TextureAttribute.createDiffuse(assets.getModelTexture("shadow")));
            Model model = createUnitRect(material, 17);
            shadowModel = model;
            shadow = model.nodes.first();
            // Scaling by 3 turns the unit square into a 3×3 one.
            shadow.scale.set(3, 3, 3);
            // Rotating by -90° about X maps the +Z normal (0,0,1) to (0,1,0), so the square lies
            // flat in the XZ plane facing up.
            shadow.rotation.set(Vector3.X, -90);
            // The small lift keeps it from sharing depth with geometry drawn exactly at y=0.
            shadow.translation.set(0, 0.01f, 0);
        }
        return shadow;
    }

    public static Node getTouch(float x, float y, float width, float height) {
        Material material = new Material();
        material.set(new DepthTestAttribute());
        Color color = new Color(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1);
        material.set(new ColorAttribute(ColorAttribute.Diffuse, color));

        // Usage 1 gives positions only; the surface colour comes entirely from the diffuse
        // ColorAttribute.
        Model model = createUnitRect(material, 1);
        Node node = model.nodes.first();

        node.translation.set(x, y, 0);
        node.scale.set(width, height, 1);
        // Scale is applied before the 45° turn about Z. A width of 2 and height of 1 therefore
        // gives a 2×1 rectangle tilted into a slanted diamond.
        node.rotation.set(Vector3.Z, 45);
        return node;
    }

    /**
     * A one-by-one square in the XY plane, centred on the origin and facing +Z, with the given
     * vertex attributes (VertexAttributes.Usage bits: 1 position, 16 texture coordinates).
     */
    private static Model createUnitRect(Material material, long usage) {
        return modelBuilder.createRect(-0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f,
                0f, 0f, 1f, material, usage);
    }
}
