/*
 * Builds a closed outline for a rectangle whose four corners come from corner treatments and
 * sizes, and can record corner and edge shadows on a host. buildPath first works out, for every
 * corner, its shape, a matrix that places that shape on the bounds, and an edge matrix that starts
 * where the corner ends. A second pass then walks the corners from top right through bottom right,
 * bottom left and top left. It draws each corner and then the edge to the next corner. Edges that
 * cut into a corner are collected apart and unioned in at the end. All scratch paths, matrices and
 * arrays are fields reused by every call.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.host.OfferWallHost;
import app.treatment.CornerTreatment;

import java.util.ArrayList;
import java.util.BitSet;

public final class RoundedRectBuilder {

    /**
     * Slots are indexed 0 top right, 1 bottom right, 2 bottom left, 3 top left, and are
     * overwritten on every buildPath call.
     */
    public final CornerPath[] cornerTreatments = new CornerPath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path rectPath = new Path();

    public final CornerPath edgeTreatment = new CornerPath();
    public final float[] tempCoords = new float[2];
    public final float[] tempCoordsOther = new float[2];
    /**
     * Always true, so buildPath always runs the overlap test for each edge.
     */
    public final boolean clipEnabled = true;
    public final Path boundaryPath = new Path();
    public final Path scratchPath = new Path();

    public RoundedRectBuilder() {
        for (int i = 0; i < 4; i++) {
            cornerTreatments[i] = new CornerPath();
            cornerMatrices[i] = new Matrix();
            edgeMatrices[i] = new Matrix();
        }
    }

    public final void buildPath(
            ShapeAppearance shapeAppearance,
            float interpolation,
            RectF bounds,
            OfferWallHost offerWallHost,
            Path path) {
        path.rewind();
        // Collects the edges that overlap a corner
        edgePath.rewind();
        // The full rect of the bounds
        rectPath.rewind();
        // The clockwise bounds rectangle is subtracted from a trial edge outline when that edge
        // overlaps a corner.
        rectPath.addRect(bounds, Path.Direction.CW);
        for (int i = 0; i < 4; i++) {
            CornerSize cornerSize;
            CornerTreatment cornerTreatmentTemp;

            switch (i) {
                case 1:
                    cornerSize = shapeAppearance.bottomRightCornerSize;
                    cornerTreatmentTemp = shapeAppearance.bottomRightCorner;
                    break;
                case 2:
                    cornerSize = shapeAppearance.bottomLeftCornerSize;
                    cornerTreatmentTemp = shapeAppearance.bottomLeftCorner;
                    break;
                case 3:
                    cornerSize = shapeAppearance.topLeftCornerSize;
                    cornerTreatmentTemp = shapeAppearance.topLeftCorner;
                    break;
                case 0:
                default:
                    cornerSize = shapeAppearance.topRightCornerSize;
                    cornerTreatmentTemp = shapeAppearance.topRightCorner;
                    break;
            }

            // Writes the corner shape, at the size resolved against bounds, into the reused
            // CornerPath for slot i.
            cornerTreatmentTemp.getCornerPath(interpolation, cornerSize.getCornerSize(bounds), cornerTreatments[i]);

            // Each corner is rotated a further quarter turn than the previous one
            float angle = (i + 1) % 4 * 90;
            // With the angle above, i=0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees,
            // so each corner shape is turned to face its own corner of the bounds.
            cornerMatrices[i].reset();
            switch (i) {
                case 1:
                    tempPoint.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    tempPoint.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    tempPoint.set(bounds.left, bounds.top);
                    break;
                case 0:
                default:
                    tempPoint.set(bounds.right, bounds.top);
                    break;
            }
            // Translate, then preRotate, so the shape turns about its own origin before it is
            // moved onto the bounds point; for bounds (0,0,100,50), corner 1 sits at (100,50)
            // turned 180 degrees.
            cornerMatrices[i].setTranslate(tempPoint.x, tempPoint.y);
            cornerMatrices[i].preRotate(angle);

            // The edge starts where the corner ends
            tempCoords[0] = cornerTreatments[i].endX;
            tempCoords[1] = cornerTreatments[i].endY;
            // Maps the corner's local end point into bounds space, so the edge matrix starts
            // exactly there and uses the same rotation.
            cornerMatrices[i].mapPoints(tempCoords);
            edgeMatrices[i].reset();
            edgeMatrices[i].setTranslate(tempCoords[0], tempCoords[1]);
            edgeMatrices[i].preRotate(angle);
        }

        // Draw all the sides
        for (int i = 0; i < 4; i++) {
            // Corner 0 opens the contour with moveTo; each later corner joins with lineTo from
            // where the previous edge stopped.
            appendCornerPath(i, cornerTreatments, cornerMatrices, path);

            // A host's target must be a ShadowedShape. Bit i is cleared, and a copy of the
            // operation list and of the matrix is stored, so reusing this CornerPath on the next
            // call leaves the stored shadow as it is.
            if (offerWallHost != null) {
                CornerPath cornerPath = cornerTreatments[i];
                Matrix matrix = cornerMatrices[i];
                BitSet incompatibleShadows = ((ShadowedShape) offerWallHost.target).incompatibleShadows;
                incompatibleShadows.set(i, false);
                PathShadow[] cornerShadows = ((ShadowedShape) offerWallHost.target).cornerShadows;
                cornerPath.flushShadow(cornerPath.pendingShadow);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(cornerPath.shadowOperations);
                cornerShadows[i] = new CompositePathShadow(operations, matrixCopy);
            }

            // Draw the edge between this corner and the next one
            int nextIndex = (i + 1) % 4;
            tempCoords[0] = cornerTreatments[i].endX;
            tempCoords[1] = cornerTreatments[i].endY;
            cornerMatrices[i].mapPoints(tempCoords);

            // The next corner's start, wrapping from 3 back to 0, needs that corner's matrix,
            // which is why every matrix is built in the first loop.
            tempCoordsOther[0] = cornerTreatments[nextIndex].startX;
            tempCoordsOther[1] = cornerTreatments[nextIndex].startY;
            cornerMatrices[nextIndex].mapPoints(tempCoordsOther);

            // The straight distance between the two mapped points, less 0.001 and never below
            // zero; for example, (100,10) to (100,40) gives 29.999.
            float edgeLength = Math.max(
                    (float) Math.hypot(tempCoords[0] - tempCoordsOther[0], tempCoords[1] - tempCoordsOther[1]) - 0.001F,
                    0.0F);

            tempCoords[0] = cornerTreatments[i].endX;
            tempCoords[1] = cornerTreatments[i].endY;
            cornerMatrices[i].mapPoints(tempCoords);
            float distance;
            if (i == 1 || i == 3) {
                distance = Math.abs(bounds.centerX() - tempCoords[0]);
            } else {
                distance = Math.abs(bounds.centerY() - tempCoords[1]);
            }

            edgeTreatment.setArc(0.0F, 270.0F, 0.0F);
            // The single shared edge CornerPath is set up again for each edge before it is drawn.
            edgeTreatment.setEdgeLength(edgeLength, 0.0F);

            boundaryPath.reset();
            // boundaryPath gets a trial copy of the edge, used only to test whether it overlaps
            // the neighbouring corners.
            edgeTreatment.applyTo(edgeMatrices[i], boundaryPath);

            // edgeOverlaps replaces boundaryPath with the intersection, so the second check runs
            // on what the first one left, and the short-circuit skips it when the first one
            // reports an overlap.
            if (clipEnabled && (edgeOverlaps(boundaryPath, i) || edgeOverlaps(boundaryPath, nextIndex))) {
                boundaryPath.op(boundaryPath, rectPath, Path.Op.DIFFERENCE);
                tempCoords[0] = edgeTreatment.startX;
                tempCoords[1] = edgeTreatment.startY;
                edgeMatrices[i].mapPoints(tempCoords);

                // An overlapping edge goes into edgePath as its own subpath, opened with a moveTo
                // at the edge's mapped start, instead of continuing the main contour.
                edgePath.moveTo(tempCoords[0], tempCoords[1]);
                edgeTreatment.applyTo(edgeMatrices[i], edgePath);
            } else {
                // An edge that does not overlap simply continues the main contour.
                edgeTreatment.applyTo(edgeMatrices[i], path);
            }

            // Edge shadows use bits 4 to 7 and the edgeShadows array, with the same snapshotting
            // as the corners.
            if (offerWallHost != null) {
                Matrix matrix = edgeMatrices[i];
                ((ShadowedShape) offerWallHost.target).incompatibleShadows.set(i + 4, false);
                PathShadow[] edgeShadows = ((ShadowedShape) offerWallHost.target).edgeShadows;
                edgeTreatment.flushShadow(edgeTreatment.pendingShadow);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(edgeTreatment.shadowOperations);
                edgeShadows[i] = new CompositePathShadow(operations, matrixCopy);
            }
        }

        // Both paths are closed before the union, which runs only when at least one edge was moved
        // into edgePath.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws the corner into scratchPath with its matrix and intersects the given path with it in
     * place. It reports an overlap when the result's bounds are not empty, or when they exceed one
     * unit in both width and height.
     */
    public final boolean edgeOverlaps(Path boundaryPath, int edge) {
        scratchPath.reset();
        cornerTreatments[edge].applyTo(cornerMatrices[edge], scratchPath);
        RectF bounds = new RectF();
        boundaryPath.computeBounds(bounds, true);
        scratchPath.computeBounds(bounds, true);
        boundaryPath.op(scratchPath, Path.Op.INTERSECT);
        boundaryPath.computeBounds(bounds, true);

        return !bounds.isEmpty() ||
                (bounds.width() > 1 && bounds.height() > 1);
    }

    /**
     * Appends a corner path to path for the given side. It will append the translated corner
     * treatment path from that side.
     */
    private void appendCornerPath(  int index,
                                    CornerPath[] cornerTreatments,
                                    Matrix[] cornerMatrices,
                                    Path path) {
        // The corner's start point in bounds space, which the contour must reach before the corner
        // shape is appended.
        tempCoords[0] = cornerTreatments[index].startX;
        tempCoords[1] = cornerTreatments[index].startY;
        cornerMatrices[index].mapPoints(tempCoords);
        if (index == 0) {
            path.moveTo(tempCoords[0], tempCoords[1]);
        } else {
            path.lineTo(tempCoords[0], tempCoords[1]);
        }
        cornerTreatments[index].applyTo(cornerMatrices[index], path);
    }
}
