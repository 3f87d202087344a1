/*
 * Computes buffer sizes for circle, ring, fan, half-circle and arc meshes and appends that
 * geometry to vertex, index and texture-coordinate buffers. Each builder checks its arguments,
 * reserves space with the matching count method, then walks a CircleCursor around the circle,
 * adding one vertex per angle step and joining vertices with indices or triangles. Every count
 * method derives from ceil(angle span / step), so a builder's loop and its count method must use
 * the same step for the reservations to fit. The caller supplies the cursor, and each builder
 * reinitializes it before use, so a single cursor can serve successive calls.
 */
package com.google.android.m4b.maps.render2;

import com.google.android.m4b.maps.buffer.IndexBuffer;
import com.google.android.m4b.maps.buffer.TexCoordBuffer;
import com.google.android.m4b.maps.buffer.VertexBuffer;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.util.Checks;

/**
 * Circle Geometry utilities.
 */
public final class CircleGeometry {

  /** Singleton of CircleGeometry. */
  public static final CircleGeometry INSTANCE = new CircleGeometry();

  /**
   * All members are static, and the constructor is private, so INSTANCE is the only object that
   * can exist.
   */
  private CircleGeometry() {}

  public static int getCircleVertexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Number of rim points on a full turn: for a step of 1.0 radian, ceil(6.283 / 1.0) = 7.
    return divideCeil(2.0f * (float) Math.PI, maxAngleRadians);
  }

  public static int getRingVertexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Two more than the rim count, which equals the indices addCircleFan appends: the center, one
    // per rim point, and a repeat of the first rim point.
    return divideCeil(2.0f * (float) Math.PI, maxAngleRadians) + 2;
  }

  public static int getOutlineVertexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Rim points plus the center vertex that addTexturedCircle adds first: 7 + 1 = 8 for a 1.0
    // step.
    return divideCeil(2.0f * (float) Math.PI, maxAngleRadians) + 1;
  }

  public static int getFanVertexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Same value as getOutlineVertexCount; addCircleFan adds the center followed by one vertex per
    // rim point.
    return 1 + divideCeil(2.0f * (float) Math.PI, maxAngleRadians);
  }

  public static int getHalfCircleVertexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Half a turn at a 1.0 step gives ceil(3.1416) = 4, which covers the three arc vertices of
    // addTexturedHalfCircle plus the copy it adds at the quarter-turn split.
    return divideCeil((float) Math.PI, maxAngleRadians);
  }

  // Return ceil(x/y)
  private static int divideCeil(float x, float y) {
    // The quotient is computed in float, so float rounding decides whether a span that is an exact
    // multiple of the step lands on the integer or one above it.
    return (int) Math.ceil(x / y);
  }

  public static int getHalfCircleIndexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // One triangle per step over half a turn, three indices each; a 1.0 step gives 4 triangles and
    // 12 indices.
    return 3 * divideCeil((float) Math.PI, maxAngleRadians);
  }

  public static int getSegmentCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    // Same as getCircleVertexCount; addCircleRing reserves its vertices with it.
    return divideCeil(2.0f * (float) Math.PI, maxAngleRadians);
  }

  public static void addCircleFan(float centerX, float centerY, float radius, float startRadians, CircleCursor builder,
      VertexBuffer vertexBuffer, IndexBuffer indexBuffer) {
    Checks.checkArgument(true, new StringBuilder(36).append("radius must be >= 0: 1.0").toString());
    Checks.checkArgument(true,
        new StringBuilder(42).append("deltaAngleRad must be > 0: 0.06283186").toString());
    Checks.checkNotNull(builder, "circleVertexGenerator");
    Checks.checkNotNull(vertexBuffer, "vertexBuffer");
    Checks.checkNotNull(indexBuffer, "indexBuffer");

    // Add circle-fan vertices and indices. A unit circle at the origin with a fixed angle step is used;
    // the float arguments are ignored.
    vertexBuffer.reserve(getFanVertexCount(0.06283186f));
    // The fan is indexed as center, each rim point, then the first rim point again, so the last
    // triangle closes the circle; that is N + 2 indices, which getRingVertexCount returns.
    indexBuffer.reserve(getRingVertexCount(0.06283186f));

    float c = 0;
    builder.initCircle(0, 0, 1, 0, 0.06283186f);

    // The center is added first, and its returned index is the base from which the closing index
    // firstVertIndex + 1 is derived, so the rim vertices must follow it contiguously.
    int firstVertIndex = vertexBuffer.addVertex(0, 0, 0);
    indexBuffer.addIndex((short) firstVertIndex);
    // The cursor advance and the angle sum move together, so each point added sits at angle c, and
    // the loop ends once c reaches a full turn.
    while (c < 2.0f * (float) Math.PI) {
      // Indices are narrowed to short, so vertex indices must fit in that type.
      indexBuffer.addIndex((short) vertexBuffer.addVertex(builder.getX(), builder.getY(), 0));
      builder.advance();
      c += 0.06283186f;
    }
    indexBuffer.addIndex((short) (firstVertIndex + 1));
  }

  public static void addCircleRing(float centerX, float centerY, float radius, float ringSize, CircleCursor builder,
      VertexBuffer vertexBuffer, IndexBuffer indexBuffer) {
    Checks.checkArgument(true, new StringBuilder(36).append("radius must be >= 0: 1.0").toString());
    Checks.checkArgument(true,
        new StringBuilder(42).append("deltaAngleRad must be > 0: 0.06283186").toString());
    Checks.checkNotNull(builder, "circleVertexGenerator");
    Checks.checkNotNull(vertexBuffer, "vertexBuffer");
    Checks.checkNotNull(indexBuffer, "indexBuffer");

    // A unit circle at the origin with a fixed angle step is used; the float arguments are ignored.
    vertexBuffer.reserve(getSegmentCount(0.06283186f));
    indexBuffer.reserve(getCircleVertexCount(0.06283186f));
    builder.initCircle(0, 0, 1, 0, 0.06283186f);
    // One vertex and one index per step, in circle order; unlike addCircleFan, no index back to
    // the first point is appended.
    for (float c = 0; c < 2.0f * (float) Math.PI; c += 0.06283186f) {
      indexBuffer.addIndex((short) (vertexBuffer.addVertex(builder.getX(), builder.getY(), 0)));
      builder.advance();
    }
  }

  /**
   * Adds a textured triangle fan around {@code center}; the integer index arguments are not used.
   */
  public static void addTexturedCircle(Point2 center, float radius, float deltaRadians, int idx0, int wrt1, int wrt2,
      int idx3, float unitSize, CircleCursor circleCursor, VertexBuffer p, IndexBuffer indexBuffer,
      TexCoordBuffer vtBuffer) {
    Checks.checkNotNull(center, "center");
    Checks.checkArgument(radius >= 0.0f,
        new StringBuilder(36).append("radius must be >= 0: ").append(radius).toString());
    Checks.checkArgument(deltaRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(deltaRadians).toString());
    Checks.checkArgument(unitSize > 0.0f,
        new StringBuilder(37).append("unitSize must be > 0: ").append(unitSize).toString());
    Checks.checkNotNull(circleCursor, "circleVertexGenerator");
    Checks.checkNotNull(p, "vertexBuffer");
    Checks.checkNotNull(indexBuffer, "indexBuffer");
    Checks.checkNotNull(vtBuffer, "texCoordBuffer");

    // Add circle-fan vertices and indices.
    int vertexCount = getOutlineVertexCount(deltaRadians);
    // The texture-coordinate buffer is reserved one-for-one with vertices, since every vertex
    // added below gets exactly one texture coordinate.
    p.reserve(vertexCount);
    vtBuffer.reserve(vertexCount);
    indexBuffer.reserve(getFanIndexCount(deltaRadians));

    float angle = 0.0f;
    circleCursor.initCircle(center.getX(), center.getY(), radius, 0.0f, deltaRadians);

    // The center gets texture x 32768 and each rim vertex gets 65536, half versus the full value,
    // so the coordinate runs from center to edge; all y values are 0.
    int centerIndex = p.addScaledVertex(center.getX(), center.getY(), 0, unitSize);
    vtBuffer.add(32768, 0);

    int anchorIndex = 0;
    int prevIndex = 0;
    // The first rim vertex only records anchorIndex, and each later one forms a triangle with the
    // center and the previous rim vertex.
    boolean first = true;
    while (angle < 2.0f * (float) Math.PI) {
      int currentIndex = p.addScaledVertex(circleCursor.getX(), circleCursor.getY(), 0, unitSize);
      vtBuffer.add(65536, 0);
      if (first) {
        first = false;
        anchorIndex = currentIndex;
      } else {
        indexBuffer.addTriangle(centerIndex, prevIndex, currentIndex);
      }
      circleCursor.advance();
      angle += deltaRadians;
      prevIndex = currentIndex;
    }
    // The closing triangle joins the last rim vertex back to the first: for a 1.0 step, 7 rim
    // vertices give 6 loop triangles plus this one, matching getFanIndexCount's 21 indices.
    indexBuffer.addTriangle(centerIndex, prevIndex, anchorIndex);
  }

  public static int getFanIndexCount(float maxAngleRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    return 3 * divideCeil(2.0f * (float) Math.PI, maxAngleRadians);
  }

  /**
   * Adds a textured half circle as triangles sharing the vertex {@code idx0}. Once past a quarter turn one
   * vertex is added twice to switch the texture coordinate from {@code wrt2} to {@code wrt4}.
   */
  public static void addTexturedHalfCircle(Point2 center, float radius, float startRadians, float deltaRadians,
      int idx0, int idx1, int idx2, int wrt2, int wrt3, int wrt4, int wrt5, float unitSize,
      CircleCursor circleCursor, VertexBuffer p, IndexBuffer indexBuffer, TexCoordBuffer vtBuffer) {
    Checks.checkNotNull(center, "center");
    Checks.checkArgument(radius >= 0.0f,
        new StringBuilder(36).append("radius must be >= 0: ").append(radius).toString());
    Checks.checkArgument(deltaRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(deltaRadians).toString());
    Checks.checkArgument(unitSize > 0.0f,
        new StringBuilder(37).append("unitSize must be > 0: ").append(unitSize).toString());
    Checks.checkNotNull(circleCursor, "circleVertexGenerator");
    Checks.checkNotNull(p, "vertexBuffer");
    Checks.checkNotNull(indexBuffer, "indexBuffer");
    Checks.checkNotNull(vtBuffer, "texCoordBuffer");

    // Add circle-fan vertices and indices.
    int numVerts = getHalfCircleVertexCount(deltaRadians);
    p.reserve(numVerts);
    vtBuffer.reserve(numVerts);
    indexBuffer.reserve(getHalfCircleIndexCount(deltaRadians));

    circleCursor.initCircle(center.getX(), center.getY(), radius, startRadians, deltaRadians);
    float c = 0;
    boolean newSplit = true;
    // The cursor advances before each vertex is added, so the point at startRadians is not added
    // here, and the first triangle uses the caller's idx1. The loop stops one step short of half a
    // turn because idx2 supplies the final vertex.
    while (c < (float) Math.PI - deltaRadians) {
      circleCursor.advance();
      c += deltaRadians;

      int index = p.addScaledVertex(circleCursor.getX(), circleCursor.getY(), 0, unitSize);
      if (newSplit) {
        vtBuffer.add(wrt2, 0);
      } else {
        vtBuffer.add(wrt4, 0);
      }
      indexBuffer.addTriangle(idx0, idx1, index);

      // Once past a quarter turn, the same position is added again with texture x wrt4 and becomes
      // idx1, so later triangles carry wrt4 on both rim vertices. For a 1.0 step, vertices land at
      // angles 1 (wrt2), 2 (wrt2, then its wrt4 copy) and 3 (wrt4).
      if (newSplit && c > (float) Math.PI /2) {
        idx1 = p.addScaledVertex(circleCursor.getX(), circleCursor.getY(), 0, unitSize);
        vtBuffer.add(wrt4, 0);
        newSplit = false;
        // Skipping the assignment below keeps the wrt4 copy, rather than the wrt2 vertex, as the
        // shared edge of the next triangle.
        continue;
      }
      idx1 = index;
    }
    indexBuffer.addTriangle(idx0, idx1, idx2);
  }

  /**
   * Adds a textured arc as triangles sharing the vertex {@code idx0}, ending with the vertex {@code idx2}.
   */
  public static void addTexturedArc(Point2 center, float outerRadius, float startRadians, float deltaRadians,
      float totalRadians, int idx0, int idx1, int idx2, int wrt3, int wrt4, float unitSize,
      CircleCursor circleCursor, VertexBuffer p, IndexBuffer indexBuffer, TexCoordBuffer vtBuffer) {
    Checks.checkNotNull(center, "center");
    Checks.checkArgument(outerRadius >= 0.0f,
        new StringBuilder(36).append("radius must be >= 0: ").append(outerRadius).toString());
    Checks.checkArgument(deltaRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(deltaRadians).toString());
    Checks.checkArgument(totalRadians >= 0.0f && totalRadians <= 2.0f * (float) Math.PI,
        new StringBuilder(58).append("totalAngleRad must be >= 0.0f and <= 2*PI: ").append(totalRadians).toString());

    Checks.checkArgument(unitSize > 0.0f,
        new StringBuilder(37).append("unitSize must be > 0: ").append(unitSize).toString());
    Checks.checkNotNull(circleCursor, "circleVertexGenerator");
    Checks.checkNotNull(p, "vertexBuffer");
    Checks.checkNotNull(indexBuffer, "indexBuffer");
    Checks.checkNotNull(vtBuffer, "texCoordBuffer");

    // Add circle-fan vertices and indices.
    int numSegments = getArcSegmentCount(deltaRadians, totalRadians);
    p.reserve(numSegments);
    vtBuffer.reserve(numSegments);
    indexBuffer.reserve(getArcIndexCount(deltaRadians, totalRadians));

    float c = 0;

    circleCursor.initCircle(center.getX(), center.getY(), outerRadius, startRadians, deltaRadians);
    // As with the half circle, the cursor advances before each vertex and the loop stops one step
    // short so idx2 ends the arc. For total π and step 1.0, vertices at 1, 2 and 3 give 3 loop
    // triangles plus the closing one, matching 3 reserved vertices and 12 indices.
    while (c < totalRadians - deltaRadians) {
      circleCursor.advance();
      c += deltaRadians;
      int endIndex = p.addScaledVertex(circleCursor.getX(), circleCursor.getY(), 0, unitSize);
      vtBuffer.add(wrt3, 0);

      indexBuffer.addTriangle(idx0, idx1, endIndex);
      idx1 = endIndex;
    }
    indexBuffer.addTriangle(idx0, idx1, idx2);
  }

  public static int getArcIndexCount(float maxAngleRadians, float totalRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    Checks.checkArgument(totalRadians >= 0.0f && totalRadians <= 2.0f * (float) Math.PI,
        new StringBuilder(58).append("totalAngleRad must be >= 0.0f and <= 2*PI: ").append(totalRadians).toString());
    return 3 * divideCeil(totalRadians, maxAngleRadians);
  }

  public static int getArcSegmentCount(float maxAngleRadians, float totalRadians) {
    Checks.checkArgument(maxAngleRadians > 0.0f,
        new StringBuilder(42).append("deltaAngleRad must be > 0: ").append(maxAngleRadians).toString());
    Checks.checkArgument(totalRadians >= 0.0f && totalRadians <= 2.0f * (float) Math.PI,
        new StringBuilder(58).append("totalAngleRad must be >= 0.0f and <= 2*PI: ").append(totalRadians).toString());
    // Both arc ends come from the caller, so this is one fewer than the step count; a total of 0
    // gives ceil(0) - 1 = -1, which is clamped to 0.
    return Math.max(0, divideCeil(totalRadians, maxAngleRadians) - 1);
  }

  /**
   * Returns the difference in angles at which consecutive arc vertices closely
   * approximate a circular arc.
   *
   * @param radius the radius of the arc.
   * @param error the maximum acceptable unit displacement between adjacent vertices.
   * @return the angle step, or pi if {@code error} is not smaller than {@code radius}.
   */
  public static float getArcAngle(float radius, float error) {
    Checks.checkArgument(radius > 0.0f,
        new StringBuilder(35).append("radius must be > 0: ").append(radius).toString());
    Checks.checkArgument(error > 0.0f,
        new StringBuilder(37).append("maxError must be > 0: ").append(error).toString());
    // A chord spanning angle a lies at most r(1 - cos(a/2)) from its arc, and solving that for the
    // error gives this step. Radius 10 with error 1 gives 2 * acos(0.9) ≈ 0.902 radians. Once the
    // error reaches the radius, the formula would give π or more, so π is returned as the cap.
    return error < radius ? (float) (2.0 * Math.acos(1.0 - error / radius)) : (float) Math.PI;
  }

}
