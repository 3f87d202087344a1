/*
 * Builds protocol-buffer requests for spherical map tiles, splits a tile response into encoded
 * images keyed by entity, tile coordinates and zoom, and decodes one such byte array into an
 * Android Bitmap. The map values from parseTileResponse are the input that decodeTile expects. The
 * only shared state is static request options built once at class load and reused by every call.
 */
package com.google.android.m4b.maps.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.m4b.maps.image.JpegDecompressor;
import com.google.android.m4b.maps.proto.ImageProtos;
import com.google.android.m4b.maps.proto.TileProtos;
import com.google.android.m4b.maps.proto.TileProtos.TileResponse.TileData;
import com.google.android.m4b.maps.proto.TileProtos.TileResponse.TileData.TileEntry;
import com.google.android.m4b.maps.tile.TileKey;
import com.google.android.m4b.maps.util.DebugLog;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class used for coding / decoding tile data coming across {@link TileProtos.TileResponse}s.
 */
public class TileCodec {
  private static final String TAG = "k";

  /**
   * Image format requested for tiles.
   */
  private static final ImageProtos.ImageFormat jpegOptions =
      (ImageProtos.ImageFormat) ImageProtos.ImageFormat.newBuilder().setEncoding(ImageProtos.ImageFormat.Encoding.CJPEG).build();

  public static final TileProtos.TileRequest.Options defaultOptions =
      (TileProtos.TileRequest.Options) TileProtos.TileRequest.Options.newBuilder().setPrimaryFlag(true).setSecondaryFlag(true).build();

  public static final TileCodec INSTANCE = new TileCodec();

  private TileCodec() {
    // See static methods createSphericalRequest() and parseTileResponse().
  }

  /**
   * Creates one tile request for a Spherical tile.
   */
  public static TileProtos.TileRequest.Builder createSphericalRequest(int x, int y, int zoom) {
    // Returns an unbuilt builder holding exactly one 512-pixel tile spec, so callers can still add
    // fields before building; for example, (3, 5, 4) requests the tile at x 3, y 5, zoom 4.
    return TileProtos.TileRequest.newBuilder()
        .addTileSpec((TileProtos.TileRequest.TileSpec) TileProtos.TileRequest.TileSpec.newBuilder()
            .setCoords(TileProtos.TileRequest.TileSpec.Coords.newBuilder().setX(x).setY(y))
            .setZoom(zoom)
            .setImageFormat(jpegOptions)
            .setTileSize(512)
            .build())
        .setVersion(4)
        .setEnabled(true)
        .setProjection(TileProtos.TileRequest.Projection.SPHERICAL);
  }

  public static Map<TileKey, byte[]> parseTileResponse(TileProtos.TileResponse response) {
    Preconditions.checkNotNull(response, "responseProto");
    Map<TileKey, byte[]> tileEncodingMap = new HashMap<TileKey, byte[]>();

    String entityData = response.getEntity();
    TileData tileData = response.getTileData();
    // The response carries one zoom for all its tiles, so each key pairs that zoom and the
    // response's entity string with the entry's own x and y; an empty tile list yields an empty
    // map.
    int zoomLevel = tileData.getZoom();
    for (TileEntry tileResponse : tileData.getTilesList()) {
      TileKey keyForTile = new TileKey(entityData, tileResponse.getX(),
          tileResponse.getY(), zoomLevel);
      byte[] encodedTile = tileResponse.getImageData().toByteArray();
      tileEncodingMap.put(keyForTile, encodedTile);
    }

    return tileEncodingMap;
  }

  /**
   * Decodes the tile
   * data.
   *
   * @param jpegData jpeg data from server
   * @param bitmapConfig preferred pixel format for Android bitmap
   * @return {@link Bitmap} if image decoding is successful, null otherwise.
   */
  public static Bitmap decodeTile(
      byte[] jpegData, Bitmap.Config bitmapConfig, TileKey keyForDebugging) {
    Preconditions.checkNotNull(jpegData, "jpegData");
    // The length check must come before jpegData[0] is read below, which would otherwise throw on
    // an empty array.
    Preconditions.checkArgument(jpegData.length > 0, "Empty jpeg array.");
    Preconditions.checkNotNull(bitmapConfig, "bitmapConfig");
    Preconditions.checkNotNull(keyForDebugging, "keyForDebugging");

    // Tiles starting with 'C' are compressed and must be expanded before decoding.
    if (jpegData[0] == 'C') {
      if (DebugLog.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, String.format("JPEG compressed tile received for %s", keyForDebugging));
      }
      // The expanded array replaces the input, so the length passed to BitmapFactory matches the
      // decompressed data.
      jpegData = JpegDecompressor.decompress(jpegData);
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = bitmapConfig;
    options.inDither = true;
    // BitmapFactory returns null when it cannot decode the bytes, which callers must handle.
    return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
  }
}
