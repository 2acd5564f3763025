/*
 * Maps a style string to a newly built renderer object, and maps a stored style value back to its
 * display label. findRenderer overrides RendererLookup's lookup: it switches on the string's hash
 * code, picks one of five renderer classes with fixed integer constants, and falls back to a
 * square-module renderer when nothing matches. getStyleKey reads two parallel string-array
 * resources and returns the label at the index where the value matches. The two methods share no
 * state, so they can be called in any order.
 */
package com.galtanix.fancycode;

import android.content.Context;

import com.galtanix.fancycode.common.render.BlobRenderer;
import com.galtanix.fancycode.common.render.MatrixRenderer;
import com.galtanix.fancycode.common.render.RandomColorRenderer;
import com.galtanix.fancycode.common.render.RendererLookup;
import com.galtanix.fancycode.common.render.RoundedGradientRenderer;
import com.galtanix.fancycode.common.render.RoundedModuleRenderer;
import com.galtanix.fancycode.common.render.SquareModuleRenderer;

public class BarcodeStyleFactory extends RendererLookup {
    /**
     * Matching uses the hash alone, so any string whose hashCode equals a case label selects that
     * renderer. style must be non-null because hashCode is called on it. Each call builds a fresh
     * renderer, so repeated lookups of the same style never return the same instance.
     */
    @Override
    public MatrixRenderer findRenderer(final String style) {
        MatrixRenderer renderer;
        // styles are matched by the hash code of their key
        switch (style.hashCode()) {
            case -2072576177:
                renderer = new BlobRenderer(0xff0000ff, 0xff004080);
                break;
            case -1952568618:
                renderer = new RoundedGradientRenderer(0xff0000ff, 0xff004080);
                break;
            case -1458634001:
                // In every case of this switch, the two arrays passed to RandomColorRenderer have
                // equal length (one or two entries), and their entries are paired by position.
                renderer = new RandomColorRenderer(new int[]{0xff0000ff}, new int[]{0x10});
                break;
            case -1458309142:
                renderer = new RandomColorRenderer(new int[]{0xff0000ff, 0xff008000}, new int[]{0x10, 0x1000});
                break;
            case -1458309141:
                renderer = new RandomColorRenderer(new int[]{0xff0000ff, 0xffff0000}, new int[]{0x10, 0x100000});
                break;
            case -1458309140:
                renderer = new RandomColorRenderer(new int[]{0xff008000, 0xffff0000}, new int[]{0x1000, 0x80000});
                break;
            case -1458309139:
                renderer = new RandomColorRenderer(new int[]{0xffff0000, 0xff8000ff}, new int[]{0x100000, 0x100010});
                break;
            case -1448444267:
                renderer = new RoundedGradientRenderer(0xffff0000, 0xff800000);
                break;
            case -1210800253:
                renderer = new RandomColorRenderer(new int[]{0xffff8000}, new int[]{0x80800});
                break;
            case -1178892015:
                renderer = new RandomColorRenderer(new int[]{0xff8000ff}, new int[]{0x100010});
                break;
            case -1164531797:
                renderer = new RoundedModuleRenderer(0xffff8000);
                break;
            case -1155416228:
                renderer = new RandomColorRenderer(new int[]{0xffff0000}, new int[]{0x100000});
                break;
            case -1132623559:
                renderer = new RoundedModuleRenderer(0xff8000ff);
                break;
            case -1019581726:
                renderer = new RoundedModuleRenderer(0xff000000);
                break;
            case -1014781466:
                renderer = new RoundedModuleRenderer(0xff008000);
                break;
            case -917245900:
                renderer = new RoundedModuleRenderer(0xffff0000);
                break;
            case -477527429:
                renderer = new SquareModuleRenderer(0xffff8000);
                break;
            case -445619191:
                renderer = new SquareModuleRenderer(0xff8000ff);
                break;
            case -400104189:
                renderer = new RoundedGradientRenderer(0xff000000, 0xff404040);
                break;
            case -395303929:
                renderer = new RoundedGradientRenderer(0xff008000, 0xff004000);
                break;
            case -161336042:
                renderer = new SquareModuleRenderer(0xff008000);
                break;
            case -138705052:
                renderer = new SquareModuleRenderer(0xffff0000);
                break;
            case -5358617:
                renderer = new SquareModuleRenderer(0xff0000ff);
                break;
            case 174628778:
                renderer = new BlobRenderer(0xff000000, 0xff404040);
                break;
            case 179429038:
                renderer = new BlobRenderer(0xff008000, 0xff004000);
                break;
            case 859402666:
                renderer = new RoundedGradientRenderer(0xffff8000, 0xffc06000);
                break;
            case 891310904:
                renderer = new RoundedGradientRenderer(0xff8000ff, 0xff400080);
                break;
            case 1318631164:
                renderer = new BlobRenderer(0xffff0000, 0xff800000);
                break;
            case 1496255459:
                renderer = new BlobRenderer(0xffff8000, 0xffc06000);
                break;
            case 1528163697:
                renderer = new BlobRenderer(0xff8000ff, 0xff400080);
                break;
            case 1629678871:
                renderer = new RoundedModuleRenderer(0xff0000ff);
                break;
            case 2026967050:
                renderer = new RandomColorRenderer(new int[]{0xff000000}, new int[]{0xfff7f7f8});
                break;
            case 2031767310:
                renderer = new RandomColorRenderer(new int[]{0xff008000}, new int[]{0x1000});
                break;
            // Any unmatched style ends up here, such as an empty string or a value that no longer
            // appears in the resources, so an unknown stored style still gets a renderer instead
            // of failing.
            default:
                renderer = new SquareModuleRenderer(0xff000000);
                break;
        }
        // Every path through the switch assigns renderer, so the result is never null.
        return renderer;
    }

    /**
     * Scans R.array.style_values for the given value and returns the entry at the same index in
     * R.array.style_keys. The two arrays must stay in the same order, and keys must be at least as
     * long as values. If nothing matches, or the values array is empty, the fixed label "Classic
     * (Black)" is returned. style must be non-null.
     */
    public String getStyleKey(final Context context, final String style) {
        String result = "Classic (Black)";
        final String[] keys = context.getResources().getStringArray(R.array.style_keys);
        final String[] values = context.getResources().getStringArray(R.array.style_values);
        for (int i = 0; i < values.length; i++) {
            if (style.equals(values[i])) {
                result = keys[i];
                break;
            }
        }
        return result;
    }
}
