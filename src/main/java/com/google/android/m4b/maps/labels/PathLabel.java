/*
 * Builds and draws a map label whose text runs along a polyline feature. The static create methods
 * simplify the path, measure the text, drop paths too short for it, and build a label that must
 * then find a placement in layoutPath. layoutPath tries up to six placements in order: a straight
 * segment first, then windows clipped at different offsets along the whole path. A rejected
 * placement advances the attempt counter, which the release(Camera, GlContext) override also
 * advances. The chosen curvedPath, its widened outline curveMesh and its heading pathAngle feed
 * priority and region tests, while draw lazily builds the text texture and one textured quad per
 * path segment, then picks the reading direction each frame.
 */
package com.google.android.m4b.maps.labels;

import com.google.android.m4b.maps.animation.AnimationCurve;
import com.google.android.m4b.maps.animation.FadeAnimation;
import com.google.android.m4b.maps.geometry.PolygonRegion;
import com.google.android.m4b.maps.model.Feature;
import com.google.android.m4b.maps.model.Font;
import com.google.android.m4b.maps.model.LabelAttributes;
import com.google.android.m4b.maps.model.LineFeature;
import com.google.android.m4b.maps.model.PathFeature;
import com.google.android.m4b.maps.model.Style;
import com.google.android.m4b.maps.render.RenderState;
import com.google.android.m4b.maps.render.Scratch;
import com.google.android.m4b.maps.render.TextRenderer;
import com.google.android.m4b.maps.render.TextStyle;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.render2.ScratchPoints;
import com.google.android.m4b.maps.render2.Texture;
import com.google.android.m4b.maps.label.LabelSource;

import javax.microedition.khronos.opengles.GL10;

public final class PathLabel extends Label {
    /**
     * Index of the placement layoutPath is on, from 0 to 5; reaching 6 means no placement is left.
     * Attempt 0 also adds 1 to the priority.
     */
    private int attempt;
    /**
     * Closed outline around curvedPath, built in layoutPath, with two points per path vertex.
     */
    private com.google.android.m4b.maps.geometry.Triangle curveMesh;
    /**
     * The placement layoutPath chose, or null if the last candidate was rejected.
     */
    private com.google.android.m4b.maps.geometry.Polyline curvedPath;
    /**
     * Texture coordinates that read the text from the first path vertex to the last; built in draw
     * only for paths with more than two vertices, together with reverseTexCoords.
     */
    private com.google.android.m4b.maps.buffers.TexCoordBuffer forwardTexCoords;
    /**
     * Value returned by getText: the text prefixed with "L".
     */
    private final String labelKey;
    private final TextRenderer textRenderer;
    /**
     * Measured text width times the zoom scale at creation; every placement window has this length
     * along the path.
     */
    private final float requiredLength;
    private final TextStyle textStyle;
    private final float textSize;
    private final com.google.android.m4b.maps.geometry.Polyline originalPath;
    private final String text;
    /**
     * Zoom scale at creation; update compares the current zoom against it and it also sizes
     * outline width and texture heights.
     */
    private final float creationScale;
    /**
     * Camera bearing truncated to whole degrees, refreshed by update while the label stays
     * visible.
     */
    private int cameraBearing;
    private float cameraTilt;
    /**
     * Set once draw has built the texture and segments; until then each draw retries the setup.
     */
    private boolean prepared;
    private final float targetLength;
    /**
     * Taken from samplesPerBlock: the most that getPriority adds when a tilted camera looks across
     * the label.
     */
    private final int anglePenalty;
    /**
     * Heading from the first to the last point of curvedPath, ignoring any bends.
     */
    private int pathAngle;
    /**
     * True while reverseTexCoords is in use; for a single segment it rotates the texture instead.
     */
    private boolean flipped;
    private com.google.android.m4b.maps.buffers.TexCoordBuffer reverseTexCoords;
    /**
     * Null until the first draw chooses a direction; afterwards it is one of the two buffers
     * above.
     */
    private com.google.android.m4b.maps.buffers.TexCoordBuffer activeTexCoords;
    /**
     * Multiplier for the half-width of curveMesh in layoutPath.
     */
    private final float tileBasePriorityPenalty;
    /**
     * Output buffer for Camera.project; only its first two entries are read.
     */
    private final float[] screenCoords = new float[8];
    /**
     * One Segment per edge of curvedPath, built on the first successful draw.
     */
    private Segment[] segments;
    private Texture texture;
    /**
     * Created on first draw when fade-in is enabled and dropped once it reaches full alpha.
     */
    private FadeAnimation fadeAnimation;
    /**
     * Set when any segment's angle differs from the first segment's by more than 30 degrees; it
     * turns off the tilt roll in draw.
     */
    private boolean hasSharpTurn;

    /**
     * Overload for path features; it passes 0 as samplesPerBlock, so such labels never get the
     * viewing-angle penalty in getPriority. It also swaps the order of tileBasePriorityPenalty and
     * defaultLabelStyle to match the shared overload.
     */
    public static PathLabel create(PathFeature tile,
                LabelSource labelSource, LabelAttributes labelAttributes,
                com.google.android.m4b.maps.geometry.Polyline originalPath, boolean blendingEnabled,
                float textSizeScale, TextStyle defaultLabelStyle, float tileBasePriorityPenalty,
                com.google.android.m4b.maps.camera.Camera cameraState, TextRenderer metrics, boolean shouldCache) {
                return create(tile, labelSource, labelAttributes, originalPath, 0, blendingEnabled,
                                textSizeScale, tileBasePriorityPenalty, defaultLabelStyle, cameraState, metrics, shouldCache);
            }

    /**
     * The cast to Feature selects the private overload; without it this call would resolve to this
     * same method and recurse forever.
     */
    public static PathLabel create(LineFeature tile, LabelSource labelSource, LabelAttributes labelAttributes, com.google.android.m4b.maps.geometry.Polyline originalPath, int samplesPerBlock, boolean blendingEnabled, float textSizeScale, float tileBasePriorityPenalty, TextStyle defaultLabelStyle, com.google.android.m4b.maps.camera.Camera cameraState, TextRenderer metrics, boolean shouldCache) {
        return create((Feature) tile, labelSource, labelAttributes, originalPath, samplesPerBlock, blendingEnabled, textSizeScale, tileBasePriorityPenalty, defaultLabelStyle, cameraState, metrics, shouldCache);
    }

    /**
     * Returns null when the text is empty, when the path is shorter than the text, or when no
     * placement fits.
     */
    private static PathLabel create(Feature tile, LabelSource labelSource, LabelAttributes labelAttributes, com.google.android.m4b.maps.geometry.Polyline originalPath, int samplesPerBlock, boolean blendingEnabled, float textSizeScale, float tileBasePriorityPenalty, TextStyle defaultLabelStyle, com.google.android.m4b.maps.camera.Camera cameraState, TextRenderer metrics, boolean shouldCache) {
        com.google.android.m4b.maps.geometry.Polyline path;
        float zoomScale = cameraState.getZoomScale();
        // A two-point path has nothing to simplify. The tolerance grows with text size and zoom,
        // e.g. textSizeScale 1 and zoom scale 2 give 0.4.
        if (originalPath.getVertexCount() > 2) {
            path = originalPath.simplify(textSizeScale * zoomScale * 0.2f);
        } else {
            path = originalPath;
        }
        Style style = tile.getStyle();
        // The first element that carries its own style overrides the feature's style; later ones
        // are ignored.
        for (int featureIndex = 0; featureIndex < labelAttributes.getElementCount(); featureIndex++) {
            if (labelAttributes.getElement(featureIndex).hasStyle()) {
                style = labelAttributes.getElement(featureIndex).getStyle();
                break;
            }
        }
        String text = labelAttributes.getText();
        float len = metrics.measureWidth(text, defaultLabelStyle, style != null ? style.getFont() : null, textSizeScale);
        // Text width plus one pixel, converted to a world distance so it can be compared with the
        // path length.
        float threshold = cameraState.toWorldDistance(len + 1.0f, cameraState.getScaleFactor());
        if (len == 0.0f) {
            return null;
        }
        if (threshold > path.getLength()) {
            return null;
        }
        // The zoom scale goes into the worldRotation parameter and the truncated bearing into
        // baseScreenAngle; both -1.0 values are passed straight to Label.
        PathLabel label = new PathLabel(tile, labelSource, text, style, tile.getPriority(), samplesPerBlock, blendingEnabled, -1.0f, -1.0f, zoomScale, (int) cameraState.getBearing(), path, textSizeScale, tileBasePriorityPenalty, defaultLabelStyle, len, metrics, shouldCache);
        if (!label.layoutPath()) {
            return null;
        }
        return label;
    }

    /**
     * textWidthMax is the measured pixel width and worldRotation the zoom scale at creation; every
     * length derived below comes from these two.
     */
    private PathLabel(Feature tile, LabelSource labelSource, String text, Style style, int priority, int samplesPerBlock, boolean blendingEnabled, float priorityBoost, float drawScaler, float worldRotation, int baseScreenAngle, com.google.android.m4b.maps.geometry.Polyline originalPath, float textSizeScale, float tileBasePriorityPenalty, TextStyle defaultLabelStyle, float textWidthMax, TextRenderer textRenderer, boolean cacheLabels) {
        super(tile, labelSource, style, -1.0f, -1.0f, priority, blendingEnabled, cacheLabels);
        this.flipped = false;
        this.text = text;
        String keySource = String.valueOf(text);
        // For example "Main St" gives "LMain St", and empty text gives just "L".
        this.labelKey = keySource.length() != 0 ? "L".concat(keySource) : new String("L");
        this.originalPath = originalPath;
        // For example a width of 120 pixels at zoom scale 0.5 needs 60 units of path.
        this.requiredLength = textWidthMax * worldRotation;
        this.anglePenalty = samplesPerBlock;
        this.textRenderer = textRenderer;
        this.creationScale = worldRotation;
        this.textSize = textSizeScale;
        this.tileBasePriorityPenalty = tileBasePriorityPenalty;
        this.textStyle = defaultLabelStyle;
        this.prepared = false;
        this.cameraBearing = baseScreenAngle;
        this.attempt = 0;
        this.targetLength = textWidthMax * textSizeScale;
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final int getPriority() {
        // Base priority, plus 1 while the label still sits on the first straight-segment
        // placement.
        int priority = this.basePriority + (this.attempt == 0 ? 1 : 0);
        // On a tilted camera, labels running across the view direction are penalized.
        if (!(this.cameraTilt < 30.0f)) {
            // The sine of the bearing-to-path angle is largest at 90 and 270 degrees. For example,
            // with anglePenalty 10 and bearing 0, a path heading 90 adds 10 and one heading 30
            // adds 5.
            int angle = Math.abs(this.cameraBearing - this.pathAngle);
            priority = (int) (this.anglePenalty * Math.abs((float) Math.sin(angle * 0.017453292f))) + priority;
        }
        return priority;
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final String getText() {
        // Returns the "L"-prefixed key; draw and layoutPath use the raw text instead.
        return this.labelKey;
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final float getTargetLength() {
        return this.targetLength;
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final com.google.android.m4b.maps.geometry.Polygon getCurveMesh() {
        // Null until layoutPath has succeeded once.
        return this.curveMesh;
    }

    // Returns the part of the path between the two distances measured along it.
    private static com.google.android.m4b.maps.geometry.Polyline clipPath(com.google.android.m4b.maps.geometry.Polyline path, float startDistance, float endDistance) {
        // The distances are taken from the first vertex. An end that falls strictly inside a
        // segment is interpolated and added as an extra point, and the vertices between the two
        // ends are copied. Only the seventh to tenth scratch points are used, so the first to
        // fourth ones held by layoutPath and draw stay untouched.
        boolean needsLeadingEdge;
        boolean needsTrailingEdge;
        ScratchPoints scratch = Scratch.points.get();
        com.google.android.m4b.maps.geometry.Point2 firstEdge = scratch.seventh;
        com.google.android.m4b.maps.geometry.Point2 lastEdge = scratch.eighth;
        com.google.android.m4b.maps.geometry.Point2 current = scratch.ninth;
        com.google.android.m4b.maps.geometry.Point2 previous = scratch.tenth;
        int writeIndex = 1;
        int lastEdgeIndex = path.getVertexCount() - 1;
        float remainingStart = startDistance;
        float remainingEnd = endDistance;
        int firstEdgeIndex = 0;
        while (true) {
            if (firstEdgeIndex < lastEdgeIndex) {
                float segmentLength = path.getSegmentLength(firstEdgeIndex);
                remainingStart -= segmentLength;
                // While the start lies beyond this segment, remainingEnd is cut by the same
                // length, so it ends up measured from the segment that holds the start.
                if (!(remainingStart <= 1.0E-4f)) {
                    remainingEnd -= segmentLength;
                    firstEdgeIndex++;
                    continue;
                }
                // For example, with remainingStart 4 on a 10-long segment, the subtraction gives
                // -6 and the interpolation factor is 0.4. A start within 1e-4 of a vertex adds no
                // extra point; that vertex is copied instead.
                if (remainingStart < -1.0E-4f) {
                    path.getPoint(firstEdgeIndex, previous);
                    path.getPoint(firstEdgeIndex + 1, current);
                    com.google.android.m4b.maps.geometry.Point2.lerp(previous, current, (remainingStart / segmentLength) + 1.0f, firstEdge);
                    needsLeadingEdge = true;
                    break;
                }
            }
            needsLeadingEdge = false;
            break;
        }
        // The end search restarts at the segment holding the start, because remainingEnd was not
        // yet reduced by that segment.
        int endEdgeIndex = firstEdgeIndex;
        while (true) {
            if (endEdgeIndex < lastEdgeIndex) {
                float segmentLength = path.getSegmentLength(endEdgeIndex);
                remainingEnd -= segmentLength;
                if (!(remainingEnd <= 1.0E-4f)) {
                    endEdgeIndex++;
                    continue;
                }
                if (remainingEnd < 1.0E-4f) {
                    path.getPoint(endEdgeIndex, previous);
                    path.getPoint(endEdgeIndex + 1, current);
                    // The same factor as above: remaining distance over segment length plus one.
                    // An end sitting on a vertex gives a factor of about 1, so that vertex comes
                    // through the interpolated point.
                    com.google.android.m4b.maps.geometry.Point2.lerp(previous, current, (remainingEnd / segmentLength) + 1.0f, lastEdge);
                    needsTrailingEdge = true;
                    break;
                }
            }
            needsTrailingEdge = false;
            break;
        }
        int vertexIndex = firstEdgeIndex + 1;
        // The copied vertices run from firstEdgeIndex+1 to endEdgeIndex inclusive, plus the
        // optional end points, at two ints per point. writeIndex counts points, not ints.
        int coordinateCount = (((endEdgeIndex - vertexIndex) + 1) + (needsLeadingEdge ? 1 : 0) + (needsTrailingEdge ? 1 : 0)) * 2;
        int[] coordinates = new int[coordinateCount];
        if (needsLeadingEdge) {
            firstEdge.writeTo(coordinates, 0);
        } else {
            // Without an interpolated start, the copied vertices begin at the first slot.
            writeIndex = 0;
        }
        while (vertexIndex <= endEdgeIndex) {
            path.getPoint(vertexIndex, current);
            current.writeTo(coordinates, writeIndex);
            vertexIndex++;
            writeIndex++;
        }
        if (needsTrailingEdge) {
            lastEdge.writeTo(coordinates, writeIndex);
        }
        return com.google.android.m4b.maps.geometry.Polyline.fromCoordinates(coordinates);
    }

    // Moves forward from startIndex to the entry of arcLengths closest to target.
    private static int findSegmentIndex(float target, float[] arcLengths, int startIndex) {
        // Searches only forward from startIndex and returns the entry nearest the target.
        // arcLengths must not decrease, and rising targets can reuse the previous result as
        // startIndex. For example, with entries {0, 0.3, 0.6, 1} and target 0.5, the differences
        // 0.2 and -0.1 pick index 2.
        int nextIndex;
        float nextRemaining;
        int index = startIndex;
        float remaining = target - arcLengths[index];
        // A target at or before the start entry returns the start, because the search never steps
        // back.
        if (remaining <= 0.0f) {
            return index;
        }
        while (true) {
            if (remaining <= 0.0f || index >= arcLengths.length - 1) {
                break;
            }
            nextIndex = index + 1;
            nextRemaining = target - arcLengths[nextIndex];
            if (nextRemaining <= 0.0f) {
                return -nextRemaining < remaining ? nextIndex : index;
            }
            index = nextIndex;
            remaining = nextRemaining;
        }
        // A target beyond the last entry maps to the last index.
        return arcLengths.length - 1;
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final void release(GlContext glContext) {
        super.release(glContext);
        // Frees the texture and both coordinate buffers. draw always creates the two buffers
        // together, so one null check covers both.
        if (this.texture != null) {
            this.texture.release();
            this.texture = null;
        }
        if (this.forwardTexCoords != null) {
            this.forwardTexCoords.release(glContext);
            this.reverseTexCoords.release(glContext);
        }
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final void drawStrips(GlContext glContext) {
        super.drawStrips(glContext);
        if (this.forwardTexCoords != null) {
            this.forwardTexCoords.reset(glContext);
            this.reverseTexCoords.reset(glContext);
        }
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final boolean isWithin(PolygonRegion regionToTest) {
        // Needs a non-null curvedPath. Only the two ends are tested, so bends between them may
        // leave the region.
        return regionToTest.contains(this.curvedPath.getPoint(0)) && regionToTest.contains(this.curvedPath.getLastPoint());
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final boolean release(com.google.android.m4b.maps.camera.Camera cameraState, GlContext glContext) {
        // Moves on to the next placement and lays the label out again. It returns false once every
        // remaining placement has failed.
        this.attempt++;
        return layoutPath();
    }

    @Override // com.google.android.m4b.maps.labels.Label
    public final boolean update(com.google.android.m4b.maps.camera.Camera cameraState, GlContext glContext) {
        boolean stillVisible;
        // For example, created at 2.0 and now at 2.4 gives 1.2, which stays visible in both
        // branches. Now at 2.6 gives 1.3, which hides a non-scaling label but keeps a scaling one,
        // since the limit there is 2.0.
        float relativeZoom = cameraState.getZoomScale() / this.creationScale;
        if (!canScale() || !scalingEnabled) {
            stillVisible = relativeZoom >= 0.9f && relativeZoom <= 1.25f;
            // 65536 is 1.0 in the 16.16 fixed-point form that glColor4x takes in draw.
            this.alpha = 65536;
                } else {
            stillVisible = relativeZoom >= 0.25f && relativeZoom <= 2.0f;
            this.alpha = Label.alphaForScale(relativeZoom);
        }
        if (stillVisible) {
            // Bearing and tilt are refreshed only while visible, and they feed getPriority.
            this.cameraBearing = (int) cameraState.getBearing();
            this.cameraTilt = cameraState.getTilt();
            return true;
        }
        return false;
    }

    // Tries the placements in turn, starting at the current attempt, until one fits the path.
    private boolean layoutPath() {
        boolean needsFollowup;
        while (true) {
            // Six placements exist, numbered 0 to 5.
            if (this.attempt >= 6) {
                return false;
            }
            // Attempts 2 to 5 need a path at least twice the text length, and 4 and 5 need three
            // times. Because attempts only grow, failing here ends the search for good. For
            // example, text 50 on a path of 120 allows attempts up to 3.
            if (this.attempt > 1 && this.originalPath.getLength() < this.requiredLength * 2.0f) {
                return false;
            }
            if (this.attempt > 3 && this.originalPath.getLength() < this.requiredLength * 3.0f) {
                return false;
            }
            com.google.android.m4b.maps.geometry.Polyline path = null;
            com.google.android.m4b.maps.geometry.Polyline candidate = null;
            int lastSegment = this.originalPath.getVertexCount() - 1;
            needsFollowup = true;
            if (this.attempt == 0) {
                // First choice: a single straight segment long enough for the whole text.
                for (int segment = 0; segment < lastSegment; segment++) {
                    float segmentLength = this.originalPath.getSegmentLength(segment);
                    // The segment must be strictly longer than the text; the first one that
                    // qualifies is used.
                    if (segmentLength > this.requiredLength) {
                        ScratchPoints scratch = Scratch.points.get();
                        com.google.android.m4b.maps.geometry.Point2 p1 = scratch.first;
                        com.google.android.m4b.maps.geometry.Point2 firstTemp = scratch.second;
                        com.google.android.m4b.maps.geometry.Point2 secondTemp = scratch.third;
                        com.google.android.m4b.maps.geometry.Point2 p2 = scratch.fourth;
                        this.originalPath.getPoint(segment, secondTemp);
                        this.originalPath.getPoint(segment + 1, p2);
                        // slack is the spare fraction of the segment. A quarter of it goes before
                        // the text and three quarters after, so the result is exactly
                        // requiredLength long. For example, segment 100 and text 60 give slack
                        // 0.4, and the points lie at 10 and 70.
                        float slack = (segmentLength - this.requiredLength) / segmentLength;
                        com.google.android.m4b.maps.geometry.Point2.lerp(secondTemp, p2, 0.25f * slack, p1);
                        com.google.android.m4b.maps.geometry.Point2.lerp(p2, secondTemp, slack * 0.75f, firstTemp);
                        candidate = com.google.android.m4b.maps.geometry.Polyline.fromPoints(p1, firstTemp);
                        needsFollowup = false;
                        break;
                    }
                }
                // No segment was long enough, so the same pass falls through to attempt 1.
                if (needsFollowup) {
                    this.attempt = 1;
                }
            }
            if (needsFollowup) {
                float d = this.originalPath.getLength();
                // Each case clips a window of requiredLength along the whole path. Case 1 starts
                // at a quarter of the spare length; case 2 starts 2·creationScale·textSize in,
                // capped at the path end; case 3 ends that far before the end, floored at 0; cases
                // 4 and 5 start at 33% and 67% of the spare. For example, length 200 and text 80
                // give starts 30, 39.6 and 80.4 for cases 1, 4 and 5.
                switch (this.attempt) {
                    case 1:
                        float start = (d - this.requiredLength) * 0.25f;
                        candidate = clipPath(this.originalPath, start, this.requiredLength + start);
                        break;
                    case 2:
                        float start2 = Math.min(this.creationScale * 2.0f * this.textSize, d - this.requiredLength);
                        candidate = clipPath(this.originalPath, start2, this.requiredLength + start2);
                        break;
                    case 3:
                        float leftEdge = Math.max(0.0f, d - this.requiredLength - this.creationScale * 2.0f * this.textSize);
                        candidate = clipPath(this.originalPath, leftEdge, this.requiredLength + leftEdge);
                        break;
                    case 4:
                        float leftEdge2 = (d - this.requiredLength) * 0.33f;
                        float arcLengthRight = this.requiredLength + leftEdge2;
                        candidate = clipPath(this.originalPath, leftEdge2, arcLengthRight);
                        break;
                    case 5:
                        float leftEdge3 = (d - this.requiredLength) * 0.67f;
                        float arcLengthRight2 = this.requiredLength + leftEdge3;
                        candidate = clipPath(this.originalPath, leftEdge3, arcLengthRight2);
                        break;
                    default:
                        candidate = null;
                        break;
                }
            }
            int vertexCount = candidate.getVertexCount();
            // Two-point candidates are always accepted. A bent one needs at least three characters
            // per segment, e.g. 3 segments need 9 characters, and no segment may turn more than 60
            // degrees from the first.
            if (vertexCount > 2) {
                // A bent placement needs enough characters per bend and no sharp turns.
                if ((vertexCount - 1) * 3 <= this.text.length()) {
                    boolean sharp = false;
                    int numSegments = candidate.getVertexCount() - 1;
                    if (numSegments >= 2) {
                        float firstAngle = candidate.getSegmentAngle(0);
                        for (int v = 1; v < numSegments; v++) {
                            float turn = Math.abs(candidate.getSegmentAngle(v) - firstAngle);
                            // Differences near 360 wrap, so angles 350 and 10 differ by 340 and
                            // are not sharp.
                            if (turn > 60.0f && turn < 300.0f) {
                                sharp = true;
                                break;
                            }
                        }
                    }
                    if (!sharp) {
                        path = candidate;
                    }
                }
            } else {
                path = candidate;
            }
            // curvedPath is cleared when the candidate is rejected, before the next attempt is
            // tried.
            this.curvedPath = path;
            if (this.curvedPath != null) {
                ScratchPoints scratch2 = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 direction = scratch2.first;
                com.google.android.m4b.maps.geometry.Point2 currentDir = scratch2.second;
                com.google.android.m4b.maps.geometry.Point2 currentPoint = scratch2.third;
                com.google.android.m4b.maps.geometry.Point2 previousPoint = scratch2.fourth;
                int originalVertexCount = this.curvedPath.getVertexCount();
                // Half the outline width, proportional to zoom scale, text size and
                // tileBasePriorityPenalty.
                float posHalfExpandScale2 = this.creationScale * this.textSize * this.tileBasePriorityPenalty / 2.0f;
                // Points 0 to n-1 follow one side of the path and points n to 2n-1 come back along
                // the other. With 3 vertices the ring is plus0, plus1, plus2, minus2, minus1,
                // minus0. Each vertex is offset along the normal of its incoming edge, and the
                // first vertex uses the first edge's normal.
                int outlineCount = originalVertexCount * 2;
                com.google.android.m4b.maps.geometry.Point2[] v2 = new com.google.android.m4b.maps.geometry.Point2[outlineCount];
                this.curvedPath.getPoint(0, previousPoint);
                // Outline of the path widened to both sides.
                for (int v3 = 1; v3 < originalVertexCount; v3++) {
                    this.curvedPath.getPoint(v3, currentPoint);
                    com.google.android.m4b.maps.geometry.Point2.subtract(currentPoint, previousPoint, direction);
                    com.google.android.m4b.maps.geometry.Point2.normal(direction, posHalfExpandScale2, currentDir);
                    v2[v3] = currentPoint.plus(currentDir);
                    v2[outlineCount - v3 - 1] = currentPoint.minus(currentDir);
                    if (v3 == 1) {
                        v2[0] = previousPoint.plus(currentDir);
                        v2[outlineCount - 1] = previousPoint.minus(currentDir);
                    }
                    previousPoint.set(currentPoint);
                }
                this.curveMesh = new com.google.android.m4b.maps.geometry.Triangle(v2);
                com.google.android.m4b.maps.geometry.Polyline curve = this.curvedPath;
                ScratchPoints scratch3 = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 firstPoint = scratch3.first;
                com.google.android.m4b.maps.geometry.Point2 lastPoint = scratch3.second;
                curve.getPoint(0, firstPoint);
                curve.getLastPoint(lastPoint);
                // The heading is truncated to an int, and getPriority compares it with the camera
                // bearing.
                this.pathAngle = (int) com.google.android.m4b.maps.geometry.Point2.heading(firstPoint, lastPoint);
                return true;
                        }
            // Rejected candidate: move on to the next placement.
            this.attempt++;
                    }
            }

    @Override // com.google.android.m4b.maps.labels.Label
    public final void draw(GlContext glContext, com.google.android.m4b.maps.camera.Camera cameraState, RenderState renderState) {
        Font typeface;
        if (!this.prepared) {
            com.google.android.m4b.maps.render.RenderPass currentRenderPass = renderState.getRenderPass();
            int textColor = Label.getTextColor(this.style, currentRenderPass);
            Style style = this.style;
            int strokeColor;
            // The style's last stroke color is kept only in mode 2 on the normal pass, with one or
            // two strokes, and when its brightness is at least 128; otherwise Label.getStrokeColor
            // decides. strokeColor is assigned inside the last test, so the order of these tests
            // must stay as it is.
            if (!(labelSource.getMode() == 2) || currentRenderPass != com.google.android.m4b.maps.render.RenderPass.NORMAL || style == null || style.getStrokeCount() <= 0 || style.getStrokeCount() > 2
                    || com.google.android.m4b.maps.render2.Colors.brightness(strokeColor = style.getStroke(style.getStrokeCount() - 1).getColor()) < 128) {
                strokeColor = Label.getStrokeColor(style, currentRenderPass);
            }
            Style style2 = this.style;
            if (style2 != null) {
                typeface = style2.getFont();
            } else {
                typeface = null;
            }

            Texture cachedTexture = this.textRenderer.getTexture(this.text, this.textStyle, typeface, this.textSize, textColor, strokeColor, 0);
            this.texture = cachedTexture;
            if (cachedTexture == null) {
                // Without budget the method returns before setting prepared, so the next frame
                // tries again.
                if (!glContext.hasBudget(10000)) {
                    return;
                }
                this.texture = this.textRenderer.createTexture(glContext, this.text, this.textStyle, typeface, this.textSize, textColor, strokeColor, 0);
            }
            // Texture height times creation scale, divided by 3, passed to every Segment; e.g.
            // height 30 at scale 2 gives 20.
            float textPrecache = (this.texture.getHeight() * this.creationScale) * 0.5f / 1.5f;
            if (this.curvedPath.getVertexCount() != 2) {
                com.google.android.m4b.maps.geometry.Polyline glPath = this.curvedPath;
                ScratchPoints scratch = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 previous = scratch.first;
                com.google.android.m4b.maps.geometry.Point2 next = scratch.second;
                int edgeCount = glPath.getVertexCount() - 1;
                this.forwardTexCoords = new com.google.android.m4b.maps.buffers.FloatTexCoordBuffer(edgeCount * 4, true);
                this.reverseTexCoords = new com.google.android.m4b.maps.buffers.FloatTexCoordBuffer(edgeCount * 4, true);
                this.segments = new Segment[edgeCount];
                float[] arcLengths = new float[edgeCount + 1];
                arcLengths[0] = 0.0f;
                glPath.getPoint(0, previous);
                // previous and next swap after each edge, so the point just read becomes the next
                // start without copying. arcLengths collects cumulative distance per vertex.
                for (int edge = 0; edge < edgeCount; edge++) {
                    int nextVertex = edge + 1;
                    glPath.getPoint(nextVertex, next);
                    this.segments[edge] = new Segment(previous, next, textPrecache, (byte) 0);
                    arcLengths[nextVertex] = arcLengths[edge] + previous.distanceTo(next);
                    com.google.android.m4b.maps.geometry.Point2 swap = previous;
                    previous = next;
                    next = swap;
                }
                float[] vertices = this.textRenderer.getGlyphOffsets(this.text, this.textStyle, this.style != null ? this.style.getFont() : null, this.textSize, true);
                // Dividing by the last entry scales the glyph offsets so the last one becomes 1.
                float vertexScale = 1.0f / vertices[vertices.length - 1];
                for (int offsetIndex = 0; offsetIndex < vertices.length; offsetIndex++) {
                    vertices[offsetIndex] = vertices[offsetIndex] * vertexScale;
                }
                // arcLengths becomes fractions from 0 to 1, and startCoords holds the same points
                // measured from the far end, in reverse order. For example, fractions 0, 0.4, 1
                // give startCoords 0, 0.6, 1.
                float arcScale = 1.0f / arcLengths[edgeCount];
                float[] startCoords = new float[edgeCount + 1];
                for (int vertex = 0; vertex < edgeCount + 1; vertex++) {
                    arcLengths[vertex] = arcLengths[vertex] * arcScale;
                    startCoords[edgeCount - vertex] = 1.0f - arcLengths[vertex];
                }
                // Snap the vertices to glyph boundaries so no glyph is broken across a bend.
                int leftIndex = 0;
                int rightIndex = 0;
                // Both arrays rise, so each search resumes from the index found for the previous
                // vertex.
                for (int vertex = 0; vertex < edgeCount + 1; vertex++) {
                    leftIndex = findSegmentIndex(arcLengths[vertex], vertices, leftIndex);
                    arcLengths[vertex] = vertices[leftIndex];
                    rightIndex = findSegmentIndex(startCoords[vertex], vertices, rightIndex);
                    startCoords[vertex] = vertices[rightIndex];
                }
                // maxU and maxV turn fractions into coordinates within the used part of the
                // texture.
                float stripTopIndex = this.texture.getMaxU();
                float stripBottomIndex = this.texture.getMaxV();
                // Forward pairs per vertex are (u, 0) and (u, maxV). Reverse pairs take the
                // mirrored vertex's fraction with v swapped, so the text reads from the other end.
                // Each segment stores the u reached at its end vertex.
                for (int vertex = 0; vertex < edgeCount + 1; vertex++) {
                    int rightArcIndex = edgeCount - vertex;
                    float leftStripCoord = arcLengths[vertex] * stripTopIndex;
                    float rightStripCoord = startCoords[rightArcIndex] * stripTopIndex;
                    this.forwardTexCoords.add(leftStripCoord, 0.0f);
                    this.forwardTexCoords.add(leftStripCoord, stripBottomIndex);
                    this.reverseTexCoords.add(rightStripCoord, stripBottomIndex);
                    this.reverseTexCoords.add(rightStripCoord, 0.0f);
                    if (vertex > 0) {
                        int segmentIndex = vertex - 1;
                        this.segments[segmentIndex].texU = leftStripCoord;
                        this.segments[segmentIndex].texV = stripBottomIndex;
                    }
                }
            } else {
                // A straight placement becomes one segment that spans the whole used texture.
                ScratchPoints scratch2 = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 start = scratch2.first;
                com.google.android.m4b.maps.geometry.Point2 end = scratch2.second;
                this.curvedPath.getPoint(0, start);
                this.curvedPath.getPoint(1, end);
                this.segments = new Segment[1];
                this.segments[0] = new Segment(start, end, textPrecache, (byte) 0);
                float stripTopIndex = this.texture.getMaxU();
                float segmentIndex2 = this.texture.getMaxV();
                this.segments[0].texU = stripTopIndex;
                this.segments[0].texV = segmentIndex2;
            }
            // Uses a 30-degree limit, tighter than the 60 degrees layoutPath allows.
            if (this.segments.length > 1) {
                float firstAngle = this.segments[0].angle;
                int segmentIndex = 1;
                while (true) {
                    if (segmentIndex < this.segments.length) {
                        float angularChange = Math.abs(this.segments[segmentIndex].angle - firstAngle);
                        if (angularChange > 30.0f && angularChange < 330.0f) {
                            this.hasSharpTurn = true;
                            break;
                        }
                        segmentIndex++;
                    } else {
                        break;
                    }
                }
            }
            if (fadeInEnabled) {
                // Fades in over 500 milliseconds.
                this.fadeAnimation = new FadeAnimation(500L, AnimationCurve.FADE_IN);
            }
            this.prepared = true;
        }
        if (renderState.getPassIndex() == 0 && this.segments.length > 0) {
            GL10 tickReleaseOverscan = glContext.getGl();
            glContext.enableTexturing();
            // One segment uses the shared textured quad and a texture transform; several segments
            // use the quad vertices with per-segment coordinates from activeTexCoords.
            if (this.segments.length == 1) {
                glContext.texturedQuad.bind(glContext);
            } else {
                glContext.quadVertices.bindVertices(glContext);
            }
            this.texture.bind(tickReleaseOverscan);
            int fadeAlpha;
            // The animation's alpha replaces this.alpha until it reaches full, after which the
            // alpha set by update is used.
            if (this.fadeAnimation != null) {
                fadeAlpha = this.fadeAnimation.getAlpha(glContext);
                if (fadeAlpha == 65536) {
                    this.fadeAnimation = null;
                }
            } else {
                fadeAlpha = this.alpha;
            }
            GL10 offset11 = glContext.getGl();
            offset11.glColor4x(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
            float rollStep = 0.0f;
            // The direction is re-chosen on first use or whenever the camera is tilted or rotated;
            // with tilt and bearing at most 0 the last choice is kept.
            if (this.activeTexCoords == null || (cameraState.getTilt() > 0.0f || cameraState.getBearing() > 0.0f)) {
                ScratchPoints scratch3 = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 delta = scratch3.first;
                com.google.android.m4b.maps.geometry.Point2 firstAnchor = scratch3.second;

                // Despite their names, delta holds the first path point and firstAnchor the last;
                // screenCoords ends up as the screen vector between them.
                this.curvedPath.getPoint(0, delta);
                this.curvedPath.getLastPoint(firstAnchor);
                cameraState.project(delta, this.screenCoords);
                float firstAnchorX = this.screenCoords[0];
                float firstAnchorY = this.screenCoords[1];
                cameraState.project(firstAnchor, this.screenCoords);
                float[] fArr = this.screenCoords;
                fArr[0] = fArr[0] - firstAnchorX;
                float[] fArr2 = this.screenCoords;
                fArr2[1] = fArr2[1] - firstAnchorY;
                float deltaMagnitude = (float) Math.sqrt((this.screenCoords[0] * this.screenCoords[0]) + (this.screenCoords[1] * this.screenCoords[1]));
                float xSign = this.screenCoords[0] >= 0.0f ? 1.0f : -1.0f;
                float ySign = this.screenCoords[1] >= 0.0f ? 1.0f : -1.0f;
                // tiltStep is 0 for a vertical screen vector and ±1 for a horizontal one, signed
                // by x. For example, dx -30 and dy 40 give length 50 and tiltStep -0.2.
                float tiltStep = xSign * (1.0f - ((this.screenCoords[1] * ySign) / deltaMagnitude));
                // Pick the texture coordinates that keep the text readable on screen.
                if (this.activeTexCoords == null) {
                    this.activeTexCoords = ySign > 0.0f ? this.reverseTexCoords : this.forwardTexCoords;
                    this.flipped = ySign > 0.0f;
                }
                // The switch points differ by direction: reverse changes to forward at 0.001 or
                // more, and forward changes to reverse below -0.001. Near-vertical labels keep
                // their current direction instead of flickering.
                if (this.activeTexCoords == this.reverseTexCoords) {
                    this.activeTexCoords = !(tiltStep < 0.001f) ? this.forwardTexCoords : this.reverseTexCoords;
                    this.flipped = tiltStep < 0.001f;
                } else {
                    this.activeTexCoords = !(tiltStep < -0.001f) ? this.forwardTexCoords : this.reverseTexCoords;
                    this.flipped = tiltStep < -0.001f;
                }
                // Only nearly horizontal labels without sharp turns roll about the x axis, by tilt
                // times tiltStep; otherwise rollStep stays 0 for this frame.
                if (!this.hasSharpTurn && (tiltStep > 0.75f || tiltStep < -0.75f)) {
                    rollStep = cameraState.getTilt() * tiltStep;
                }
            }

            int w = 0;
            while (w < this.segments.length) {
                // Flipping rotates the texture 180 degrees about the centre of its used area
                // (texU/2, texV/2), then scales the unit quad's coordinates to texU and texV.
                if (this.segments.length == 1) {
                    offset11.glMatrixMode(5890);
                    offset11.glLoadIdentity();
                    if (this.flipped) {
                        offset11.glTranslatef(this.segments[w].texU / 2.0f, this.segments[w].texV / 2.0f, 0.0f);
                        offset11.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
                        offset11.glTranslatef((-this.segments[w].texU) / 2.0f, (-this.segments[w].texV) / 2.0f, 0.0f);
                    }
                    offset11.glScalef(this.segments[w].texU, this.segments[w].texV, 1.0f);
                    offset11.glMatrixMode(5888);
                } else {
                    // Offset w*2 is the first pair written for vertex w, so segment w reads the
                    // pairs of vertices w and w+1.
                    this.activeTexCoords.bind(glContext, w * 2);
                }
                offset11.glPushMatrix();
                Segment segment = this.segments[w];
                GL10 gl = glContext.getGl();
                ScratchPoints scratch4 = Scratch.points.get();
                com.google.android.m4b.maps.geometry.Point2 segmentDelta = scratch4.first;
                com.google.android.m4b.maps.geometry.Point2 worldCenter = scratch4.second;

                cameraState.getCenter(worldCenter);
                // Each quad is placed at its segment start relative to the camera centre, in
                // pixels, turned by 90 minus the segment angle, and scaled to the segment's width
                // and height.
                com.google.android.m4b.maps.geometry.Point2.subtract(segment.start, worldCenter, segmentDelta);
                float r = cameraState.getPixelScale();
                gl.glTranslatef(segmentDelta.getX() * r, segmentDelta.getY() * r, 0.0f);
                gl.glRotatef(90.0f - segment.angle, 0.0f, 0.0f, 1.0f);
                if (rollStep != 0.0f) {
                    gl.glRotatef(rollStep, 1.0f, 0.0f, 0.0f);
                }
                gl.glScalef(segment.width * r, r * segment.height, 1.0f);
                gl.glDrawArrays(5, 0, 4);
                offset11.glPopMatrix();
                w++;
            }

            // Resets the texture transform set for the single segment so later draws start from
            // identity.
            if (this.segments.length == 1) {
                offset11.glMatrixMode(5890);
                offset11.glLoadIdentity();
                offset11.glMatrixMode(5888);
            }
        }
    }
}
