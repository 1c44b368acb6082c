package com.prilabex.baselib.mgr;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import behave.BehaveMapping;
import behave.BehaveRecord;
import app.drm.ColorUtils2;
import gradient.GradientStops;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import parser.JsonValueParser;
import reader.JsonStreamReader;

/**
 * type is the number of color stops, and -1 means count them from the data. onResponse also uses
 * it as the lookup key.
 */
public final class GradientCurveCallback implements Callback, JsonValueParser {
    public int type;


    public GradientCurveCallback(int i) {
        this.type = i;
    }

    /**
     * Values come as groups of four (position, red, green, blue), optionally followed by
     * (position, opacity) pairs that are merged into the color stops.
     */
    @Override
    public Object parse(JsonStreamReader jsonReader, float scale) {
        ArrayList<Float> floatList = new ArrayList<>();
        // The flag pairs beginArray with the endArray below, so both run or neither does.
        boolean inArray = (jsonReader.peek() == 1);
        if (inArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            floatList.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        // A single stop starting at 1.0 becomes two equal stops at 0 and 1: [1, r, g, b] gives [0,
        // r, g, b, 1, r, g, b]. type is forced to 2 whatever was passed in.
        if (floatList.size() == 4 && floatList.get(0).floatValue() == 1.0f) {
            floatList.set(0, Float.valueOf(0.0f));
            floatList.add(Float.valueOf(1.0f));
            floatList.add(floatList.get(1));
            floatList.add(floatList.get(2));
            floatList.add(floatList.get(3));
            type = 2;
        }
        if (inArray) {
            jsonReader.endArray();
        }
        // Counts whole groups of four; extra values are opacity pairs. For example, 10 values give
        // 2 color stops and 1 opacity pair.
        if (type == -1) {
            type = floatList.size() / 4;
        }
        int colorCount = type;
        float[] colorPositions = new float[colorCount];
        int[] stopColors = new int[colorCount];
        int red = 0;
        int green = 0;
        // type must not exceed the number of full groups of four, or the get below fails.
        int colorValueCount = type * 4;
        for (int index = 0; index < colorValueCount; index++) {
            int stop = index / 4;
            double value = floatList.get(index).floatValue();
            switch (index % 4) {
                case 0:
                    // A position at or below the previous stop's position becomes its own value
                    // plus 0.01, e.g. 0.5 after 0.5 becomes 0.51. This keeps equal neighbours
                    // apart for the binary searches below.
                    if (stop > 0 && colorPositions[stop - 1] >= (float) value) {
                        colorPositions[stop] = (float) value + 0.01f;
                    } else {
                        colorPositions[stop] = (float) value;
                    }
                    break;
                case 1:
                    // Channels in 0..1 are scaled to 0..255 and truncated, so 0.5 gives 127.
                    red = (int) (value * 255.0d);
                    break;
                case 2:
                    green = (int) (value * 255.0d);
                    break;
                case 3:
                    // Color stops are fully opaque here; alpha comes only from the opacity pairs.
                    stopColors[stop] = Color.argb(255, red, green, (int) (value * 255.0d));
                    break;
            }
        }
        GradientStops gradientStops = new GradientStops(colorPositions, stopColors);
        if (floatList.size() > colorValueCount) {
            // Even indices are positions and odd ones are opacities. This works because
            // colorValueCount is a multiple of 4, so the first extra value has an even index.
            int opacityCount = (floatList.size() - colorValueCount) / 2;
            float[] opacityPositions = new float[opacityCount];
            float[] opacities = new float[opacityCount];
            int opacityIndex = 0;
            for (int index = colorValueCount; index < floatList.size(); index++) {
                if (index % 2 == 0) {
                    opacityPositions[opacityIndex] = floatList.get(index);
                } else {
                    opacities[opacityIndex] = floatList.get(index);
                    opacityIndex++;
                }
            }
            float[] positions = gradientStops.positions;
            // No color stops only when type is 0; then the opacity positions are used alone.
            if (positions.length == 0) {
                positions = opacityPositions;
            } else if (opacityCount != 0) {
                // Merge both sorted position lists, counting positions present in both
                int mergedLength = positions.length + opacityCount;
                // Equal positions are kept once. For example, colors {0, 1} and opacities {0, 0.5,
                // 1} give {0, 0.5, 1} with 2 duplicates. Each duplicate leaves one NaN slot at the
                // end, which copyOf drops.
                float[] merged = new float[mergedLength];
                int duplicates = 0;
                int colorIndex = 0;
                int opacityStop = 0;
                for (int i = 0; i < mergedLength; i++) {
                    float colorPosition = colorIndex < positions.length ? positions[colorIndex] : Float.NaN;
                    float opacityPosition = opacityStop < opacityCount ? opacityPositions[opacityStop] : Float.NaN;
                    // NaN marks an exhausted list. Any comparison with NaN is false, so the other
                    // list's value is taken.
                    if (Float.isNaN(opacityPosition) || colorPosition < opacityPosition) {
                        merged[i] = colorPosition;
                        colorIndex++;
                    } else if (Float.isNaN(colorPosition) || opacityPosition < colorPosition) {
                        merged[i] = opacityPosition;
                        opacityStop++;
                    } else {
                        merged[i] = colorPosition;
                        colorIndex++;
                        opacityStop++;
                        duplicates++;
                    }
                }
                if (duplicates == 0) {
                    positions = merged;
                } else {
                    positions = Arrays.copyOf(merged, mergedLength - duplicates);
                }
            }
            int[] mergedColors = new int[positions.length];
            for (int i = 0; i < positions.length; i++) {
                float position = positions[i];
                // Both position arrays are ascending, as binarySearch requires. A result of 0 or
                // more means the position is an exact stop in that list.
                int colorSearch = Arrays.binarySearch(colorPositions, position);
                int opacitySearch = Arrays.binarySearch(opacityPositions, position);
                if (colorSearch >= 0 && opacitySearch <= 0) {
                    int color = stopColors[colorSearch];
                    int argb;
                    // Before the first opacity stop, or when there is only one, the first opacity
                    // applies.
                    if (opacityCount < 2 || position <= opacityPositions[0]) {
                        argb = Color.argb((int) (opacities[0] * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                    } else {
                        int k = 1;
                        while (true) {
                            if (k >= opacityCount) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = opacityPositions[k];
                            // Finds the first opacity stop at or past the position, or stops at
                            // the last one.
                            if (stopPosition < position && k != opacityCount - 1) {
                                k++;
                                continue;
                            }
                            int alpha;
                            if (stopPosition <= position) {
                                alpha = (int) (opacities[k] * 255.0f);
                            } else {
                                float previousPosition = opacityPositions[k - 1];
                                float previousOpacity = opacities[k - 1];
                                // Linear blend between two opacity stops. Opacity 0.2 at 0 and 1.0
                                // at 1, at position 0.5, gives 0.6, so alpha 153.
                                alpha = (int) (((opacities[k] - previousOpacity)
                                        * ((position - previousPosition) / (stopPosition - previousPosition))
                                        + previousOpacity) * 255.0f);
                            }
                            argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                            break;
                        }
                    }
                    mergedColors[i] = argb;
                } else {
                    // A missing position yields -(insertion point) - 1. This recovers the
                    // insertion point, so -3 gives index 2, the next opacity stop.
                    if (opacitySearch < 0) {
                        opacitySearch = -(opacitySearch + 1);
                    }
                    float opacity = opacities[opacitySearch];
                    int argb;
                    if (colorCount >= 2 && position != colorPositions[0]) {
                        int k = 1;
                        while (true) {
                            if (k >= colorCount) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = colorPositions[k];
                            if (stopPosition < position && k != colorCount - 1) {
                                k++;
                                continue;
                            }
                            // At or past the last color stop, the last color is used unblended.
                            if (k == colorCount - 1 && position >= stopPosition) {
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(stopColors[k]),
                                        Color.green(stopColors[k]), Color.blue(stopColors[k]));
                                break;
                            }
                            // The blend fraction is the position's share of the gap, e.g. 0.25
                            // between stops at 0 and 0.5 gives 0.5.
                            float previousPosition = colorPositions[k - 1];
                            int blended = ColorUtils2.interpolate(stopColors[k - 1], stopColors[k],
                                    (position - previousPosition) / (stopPosition - previousPosition));
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(blended), Color.green(blended), Color.blue(blended));
                            break;
                        }
                    } else {
                        // With one color stop, or at the first stop's position, the first color
                        // keeps its full opacity.
                        argb = stopColors[0];
                    }
                    mergedColors[i] = argb;
                }
            }
            gradientStops = new GradientStops(positions, mergedColors);
        }
        return gradientStops;
    }

    public void onFailure(Call call, IOException iOException) {
        Objects.toString(iOException);
    }

    /**
     * The body is read and discarded. The first BehaveMapping whose fromType equals type wins;
     * with no match str stays empty.
     */
    public void onResponse(Call call, Response response) throws IOException {
        response.body().string();
        int type = this.type;
        String str = "";
        for (int index = 0; index < BehaveMapping.behaveList.size(); index++) {
            BehaveMapping mapping = BehaveMapping.behaveList.get(index);
            if (mapping.fromType == type) {
                str = mapping.type;
                break;
            }
        }
        if (str.isEmpty()) {
            int toType = this.type;
            // The matching record is looked up but not used further
            for (int index = 0; index < BehaveRecord.behaveList.size()
                    && BehaveRecord.behaveList.get(index).fromType != toType; index++) {
            }
        }
    }

    /**
     * The second argument is not used.
     */
    public GradientCurveCallback(int i, int ignored) {
        type = i;
    }
}
