/*
 * Supplies one custom emoji category to the vanniktech emoji library. The category is a fixed
 * table of 129 entries, and each entry pairs one or more Unicode code points with a drawable
 * resource id. The table is a static array that a static initializer fills once, when the class is
 * first initialized, so every instance shares it and there is no per-instance state. The library
 * reads the table through getEmojis() and the category's icon and label through getIcon() and
 * getCategoryName(). Entries come back in array index order.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.vanniktech.emoji.emoji.Emoji;

/**
 * Declares no instance fields, so every instance behaves the same and hands out the same shared
 * array.
 */
public final class RensaVioEmojiCategory implements com.vanniktech.emoji.emoji.EmojiCategory {
    /**
     * The length must equal the highest index assigned below plus one. An assignment past the end
     * throws during static initialization, which leaves the class unusable. A slot that is never
     * assigned stays null and is returned as null by getEmojis().
     */
    private static final RensaVioEmoji[] emojis = new RensaVioEmoji[129];

    @Override // com.vanniktech.emoji.emoji.EmojiCategory
    @NonNull
    public Emoji[] getEmojis() {
        return emojis;
    }

    /**
     * Returns a drawable resource id from this module's generated R class, not an image. The int
     * only has meaning when it is resolved against resources that include this module.
     */
    @Override
    public int getIcon() {
        return R.drawable.common_expression_icon_n;
    }

    /**
     * Returns a string resource id rather than the text, so the label follows whatever localized
     * values that resource defines.
     */
    @Override
    public int getCategoryName() {
        return R.string.emoji_category_rensavio;
    }

    static {

        // Each entry takes a code point or an array of code points, the drawable shown for it, and
        // a boolean that is false for every entry here. The array index sets the position in the
        // returned array, so index 0 comes first. Reordering these lines without renumbering them
        // changes nothing, but renumbering them reorders the category.
        emojis[0] = new RensaVioEmoji(0x1F601, R.drawable.emoji_rensavio_1f601,false );
        emojis[1] = new RensaVioEmoji(0x1F60A, R.drawable.emoji_rensavio_1f60a,false  );
        emojis[2] = new RensaVioEmoji(0x1F618, R.drawable.emoji_rensavio_1f618,false  );
        emojis[3] = new RensaVioEmoji(0x1F60D, R.drawable.emoji_rensavio_1f60d,false  );
        emojis[4] = new RensaVioEmoji(0x1F633, R.drawable.emoji_rensavio_1f633,false  );
        emojis[5] = new RensaVioEmoji(0x1F631, R.drawable.emoji_rensavio_1f631,false  );
        emojis[6] = new RensaVioEmoji(0x1F602, R.drawable.emoji_rensavio_1f602,false  );
        emojis[7] = new RensaVioEmoji(0x1F62D, R.drawable.emoji_rensavio_1f62d,false  );
        emojis[8] = new RensaVioEmoji(0x1F605, R.drawable.emoji_rensavio_1f605,false);
        emojis[9] = new RensaVioEmoji(0x1F613, R.drawable.emoji_rensavio_1f613,false);
        emojis[10] = new RensaVioEmoji(0x1F60E, R.drawable.emoji_rensavio_1f60e,false);
        emojis[11] = new RensaVioEmoji(0x1F923, R.drawable.emoji_rensavio_1f923,false);
        emojis[12] = new RensaVioEmoji(0x1F611, R.drawable.emoji_rensavio_1f611,false );
        emojis[13] = new RensaVioEmoji(0x1F644, R.drawable.emoji_rensavio_1f644,false );
        emojis[14] = new RensaVioEmoji(0x1F914, R.drawable.emoji_rensavio_1f914,false );
        emojis[15] = new RensaVioEmoji(0x1F609, R.drawable.emoji_rensavio_1f609,false);
        emojis[16] = new RensaVioEmoji(0x1F606, R.drawable.emoji_rensavio_1f606,false);
        emojis[17] = new RensaVioEmoji(0x1F621, R.drawable.emoji_rensavio_1f621,false);
        emojis[18] = new RensaVioEmoji(0x1F624, R.drawable.emoji_rensavio_1f624,false);
        emojis[19] = new RensaVioEmoji(0x1F628, R.drawable.emoji_rensavio_1f628,false);
        emojis[20] = new RensaVioEmoji(0x1F608,R.drawable.emoji_rensavio_1f608,false);
        emojis[21] = new RensaVioEmoji(0x1F31A, R.drawable.emoji_rensavio_1f31a,false );
        emojis[22] = new RensaVioEmoji(0x1F31D, R.drawable.emoji_rensavio_1f31d,false  );
        emojis[23] = new RensaVioEmoji(0x1F612, R.drawable.emoji_rensavio_1f612,false  );
        // Index 24 repeats index 23 exactly, both code point and drawable, so the returned array
        // holds two entries for one character. The same happens for 0x1F618 at indices 2, 39 and
        // 46. Deleting any of these still requires the remaining indices to stay contiguous, or a
        // null slot is left behind.
        emojis[24] = new RensaVioEmoji(0x1F612, R.drawable.emoji_rensavio_1f612,false  );
        emojis[25] = new RensaVioEmoji(0x1F614, R.drawable.emoji_rensavio_1f614,false  );
        emojis[26] = new RensaVioEmoji(0x1F642, R.drawable.emoji_rensavio_1f642,false  );
        emojis[27] = new RensaVioEmoji(0x1F643, R.drawable.emoji_rensavio_1f643,false  );
        emojis[28] = new RensaVioEmoji(0x1F48B, R.drawable.emoji_rensavio_1f48b,false);
        // This entry and the one at index 69 pass an int array: the base code point followed by
        // 0xFE0F, the Unicode variation selector that requests emoji presentation. The sequence is
        // therefore two code points long, and the drawable name joins both values with an
        // underscore.
        emojis[29] = new RensaVioEmoji(new int[]{0x2764,0xFE0F}, R.drawable.emoji_rensavio_2764_fe0f,false);
        emojis[30] = new RensaVioEmoji(0x2728, R.drawable.emoji_rensavio_2728,false);
        emojis[31] = new RensaVioEmoji(0x1F44D, R.drawable.emoji_rensavio_1f44d,false);
        emojis[32] = new RensaVioEmoji(0x1F389, R.drawable.emoji_rensavio_1f389,false);
        emojis[33] = new RensaVioEmoji(0x1F62B, R.drawable.emoji_rensavio_1f62b,false);
        emojis[34] = new RensaVioEmoji(0x1F641, R.drawable.emoji_rensavio_1f641,false);
        emojis[35] = new RensaVioEmoji(0x1F610, R.drawable.emoji_rensavio_1f610,false);
        emojis[36] = new RensaVioEmoji(0x1F620, R.drawable.emoji_rensavio_1f620,false);
        emojis[37] = new RensaVioEmoji(0x1F634, R.drawable.emoji_rensavio_1f634,false);
        emojis[38] = new RensaVioEmoji(0x1F60C, R.drawable.emoji_rensavio_1f60c,false);
        emojis[39] = new RensaVioEmoji(0x1F618, R.drawable.emoji_rensavio_1f618,false);
        emojis[40] = new RensaVioEmoji(0x1F61D, R.drawable.emoji_rensavio_1f61d,false);
        emojis[41] = new RensaVioEmoji(0x1F44B, R.drawable.emoji_rensavio_1f44b,false);
        emojis[42] = new RensaVioEmoji(0x1F34B, R.drawable.emoji_rensavio_1f34b,false);
        emojis[43] = new RensaVioEmoji(0x1F4AA, R.drawable.emoji_rensavio_1f4aa,false);
        emojis[44] = new RensaVioEmoji(0x1F922, R.drawable.emoji_rensavio_1f922,false);
        emojis[45] = new RensaVioEmoji(0x1F61C, R.drawable.emoji_rensavio_1f61c,false);
        emojis[46] = new RensaVioEmoji(0x1F618, R.drawable.emoji_rensavio_1f618,false);
        emojis[47] = new RensaVioEmoji(0x1F910, R.drawable.emoji_rensavio_1f910,false);
        emojis[48] = new RensaVioEmoji(0x1F626, R.drawable.emoji_rensavio_1f626,false);
        emojis[49] = new RensaVioEmoji(0x1F457, R.drawable.emoji_rensavio_1f457,false);
        emojis[50] = new RensaVioEmoji(0x1F484, R.drawable.emoji_rensavio_1f484,false);
        emojis[51] = new RensaVioEmoji(0x1F48C, R.drawable.emoji_rensavio_1f48c,false);
        emojis[52] = new RensaVioEmoji(0x1F924, R.drawable.emoji_rensavio_1f924,false);
        emojis[53] = new RensaVioEmoji(0x1F911, R.drawable.emoji_rensavio_1f911,false);
        emojis[54] = new RensaVioEmoji(0x1F917, R.drawable.emoji_rensavio_1f917,false);
        emojis[55] = new RensaVioEmoji(0x1F913, R.drawable.emoji_rensavio_1f913,false);
        emojis[56] = new RensaVioEmoji(0x1F607, R.drawable.emoji_rensavio_1f607,false);
        emojis[57] = new RensaVioEmoji(0x1F920, R.drawable.emoji_rensavio_1f920,false);
        emojis[58] = new RensaVioEmoji(0x1F636, R.drawable.emoji_rensavio_1f636,false);
        emojis[59] = new RensaVioEmoji(0x1F451, R.drawable.emoji_rensavio_1f451,false);
        emojis[60] = new RensaVioEmoji(0x1F62A, R.drawable.emoji_rensavio_1f62a,false);
        emojis[61] = new RensaVioEmoji(0x1F635, R.drawable.emoji_rensavio_1f635,false);
        emojis[62] = new RensaVioEmoji(0x1F912, R.drawable.emoji_rensavio_1f912,false);
        emojis[63] = new RensaVioEmoji(0x1F927, R.drawable.emoji_rensavio_1f927,false);
        // 0x2B55 and 0x26BD lie below 0x10000, so each is a single Java char. The 0x1F... entries
        // around them each need a surrogate pair of two chars, so code that measures text by char
        // length sees length 1 here and length 2 there.
        emojis[64] = new RensaVioEmoji(0x2B55, R.drawable.emoji_rensavio_2b55,false);
        emojis[65] = new RensaVioEmoji(0x26BD, R.drawable.emoji_rensavio_26bd,false);
        emojis[66] = new RensaVioEmoji(0x1F37A, R.drawable.emoji_rensavio_1f37a,false);
        emojis[67] = new RensaVioEmoji(0x1F446, R.drawable.emoji_rensavio_1f446,false);
        emojis[68] = new RensaVioEmoji(0x1F44C, R.drawable.emoji_rensavio_1f44c,false);
        emojis[69] = new RensaVioEmoji(new int[]{0x270C,0xFE0F}, R.drawable.emoji_rensavio_270c_fe0f,false);
        emojis[70] = new RensaVioEmoji(0x1F919, R.drawable.emoji_rensavio_1f919,false);
        emojis[71] = new RensaVioEmoji(0x1F91D, R.drawable.emoji_rensavio_1f91d,false);
        emojis[72] = new RensaVioEmoji(0x1F648, R.drawable.emoji_rensavio_1f648,false);
        emojis[73] = new RensaVioEmoji(0x1F649, R.drawable.emoji_rensavio_1f649,false);
        emojis[74] = new RensaVioEmoji(0x1F64A, R.drawable.emoji_rensavio_1f64a,false);
        emojis[75] = new RensaVioEmoji(0x1F639, R.drawable.emoji_rensavio_1f639,false);
        emojis[76] = new RensaVioEmoji(0x1F63B, R.drawable.emoji_rensavio_1f63b,false);
        emojis[77] = new RensaVioEmoji(0x1F640, R.drawable.emoji_rensavio_1f640,false);
        emojis[78] = new RensaVioEmoji(0x1F436, R.drawable.emoji_rensavio_1f436,false);
        emojis[79] = new RensaVioEmoji(0x1F437, R.drawable.emoji_rensavio_1f437,false);
        emojis[80] = new RensaVioEmoji(0x1F381, R.drawable.emoji_rensavio_1f381,false);
        emojis[81] = new RensaVioEmoji(0x1F496, R.drawable.emoji_rensavio_1f496,false);
        emojis[82] = new RensaVioEmoji(0x1F494, R.drawable.emoji_rensavio_1f494,false);
        emojis[83] = new RensaVioEmoji(0x1F4A9, R.drawable.emoji_rensavio_1f4a9,false);
        emojis[84] = new RensaVioEmoji(0x1F4AF, R.drawable.emoji_rensavio_1f4af,false);
        emojis[85] = new RensaVioEmoji(0x2757, R.drawable.emoji_rensavio_2757,false);
        emojis[86] = new RensaVioEmoji(0x1F440, R.drawable.emoji_rensavio_1f440,false);
        emojis[87] = new RensaVioEmoji(0x1F47B, R.drawable.emoji_rensavio_1f47b,false);
        // Indices 88 to 91 are four-code-point sequences: a base character, 0x200D (the zero-width
        // joiner), then 0x2642 or 0x2640, then 0xFE0F. The 0x2642 entries pair with the boy
        // drawables and the 0x2640 entries with the girl drawables. Each array must stay complete
        // and in this order, since dropping or moving any element yields a different code point
        // sequence.
        emojis[88] = new RensaVioEmoji(new int[]{0x1F937,0x200D,0x2642,0xFE0F}, R.drawable.emoji_rensavio_1f937_boy,false);
        // From here on, code points are paired with drawables outside the emoji_rensavio set. These
        // characters therefore map to app images rather than to pictures of the emoji they encode.
        emojis[89] = new RensaVioEmoji(new int[]{0x1F937,0x200D,0x2640,0xFE0F}, R.drawable.emoji_rensavio_1f937_girl,false);
        emojis[90] = new RensaVioEmoji(new int[]{0x1F926,0x200D,0x2642,0xFE0F}, R.drawable.emoji_rensavio_1f926_boy,false);
        emojis[91] = new RensaVioEmoji(new int[]{0x1F926,0x200D,0x2640,0xFE0F}, R.drawable.emoji_rensavio_1f926_girl,false);
        emojis[92] = new RensaVioEmoji(0x1F475, R.drawable.emoji_rensavio_1f475,false);
        emojis[93] = new RensaVioEmoji(0x1F474, R.drawable.emoji_rensavio_1f474,false);
        emojis[94] = new RensaVioEmoji(0x1F476, R.drawable.emoji_rensavio_1f476,false);
        emojis[95] = new RensaVioEmoji(0x1F921, R.drawable.emoji_rensavio_1f921,false);
        emojis[96] = new RensaVioEmoji(0x1F57A, R.drawable.emoji_rensavio_1f57a,false);
        emojis[97] = new RensaVioEmoji(0x1F483, R.drawable.emoji_rensavio_1f483,false);
        emojis[98] = new RensaVioEmoji(0x1F98A, R.drawable.emoji_rensavio_1f98a,false);
        emojis[99] = new RensaVioEmoji(0x1F42D, R.drawable.emoji_rensavio_1f42d,false);
        emojis[100] = new RensaVioEmoji(0x1F46B, R.drawable.emoji_rensavio_1f46b,false);
        emojis[101] = new RensaVioEmoji(0x1F338, R.drawable.emoji_rensavio_1f338,false);
        emojis[102] = new RensaVioEmoji(0x1F48D, R.drawable.emoji_rensavio_1f48d,false);
        emojis[103] = new RensaVioEmoji(0x1F31E, R.drawable.emoji_rensavio_1f31e,false);
        emojis[104] = new RensaVioEmoji(0x1F615, R.drawable.emoji_rensavio_1f615,false);
        emojis[105] = new RensaVioEmoji(0x1F60B, R.drawable.emoji_rensavio_1f60b,false);
        emojis[106] = new RensaVioEmoji(0x1F61E, R.drawable.emoji_rensavio_1f61e,false);
        emojis[107] = new RensaVioEmoji(0x1F604, R.drawable.emoji_rensavio_1f604,false);
        emojis[108] = new RensaVioEmoji(0x1F632, R.drawable.emoji_rensavio_1f632,false);
        emojis[109] = new RensaVioEmoji(0x1F637, R.drawable.emoji_rensavio_1f637,false);
        // From index 110 on, the drawables are not named after the code points they pair with,
        // unlike the emoji_rensavio_<code point> images used up to index 109. For these entries,
        // the code point alone does not tell which picture appears; only the drawable argument
        // does.
        emojis[110] = new RensaVioEmoji(0x1F4D1, R.drawable.ms_redpacket,false);
        emojis[111] = new RensaVioEmoji(0x1F50F, R.drawable.ms_truth,false);
        emojis[112] = new RensaVioEmoji(0x1F5FF, R.drawable.ms_truth_no,false);
        emojis[113] = new RensaVioEmoji(0x1F52B, R.drawable.ms_realname,false);
        emojis[114] = new RensaVioEmoji(0x26B1, R.drawable.ms_realname_no,false);
        emojis[115] = new RensaVioEmoji(0x1F4B9, R.drawable.noble_qi_icon_72,false);
        emojis[116] = new RensaVioEmoji(0x1F4E4, R.drawable.noble_zi_icon_72,false);
        emojis[117] = new RensaVioEmoji(0x1F4E9, R.drawable.noble_bo_icon_72,false);
        emojis[118] = new RensaVioEmoji(0x2712, R.drawable.noble_hou_icon_72,false);
        emojis[119] = new RensaVioEmoji(0x1F4CA, R.drawable.noble_gong_icon_72,false);
        emojis[120] = new RensaVioEmoji(0x1F4CF, R.drawable.noble_wang_icon_72,false);
        // Indices 121 to 128 use code points that rise by one each step, 0x1F530 and then 0x1F534
        // through 0x1F53A. Each is still bound to its image only by the drawable argument on the
        // same line, so changing either value changes that pairing alone.
        emojis[121] = new RensaVioEmoji(0x1F530, R.drawable.qianxian_hongbao_icon,false);
        emojis[122] = new RensaVioEmoji(0x1F534, R.drawable.emoji_rensavio_ring,false);
        emojis[123] = new RensaVioEmoji(0x1F535, R.drawable.emoji_icon_accost,false);
        emojis[124] = new RensaVioEmoji(0x1F536, R.drawable.popup_red_icon,false);
        emojis[125] = new RensaVioEmoji(0x1F537, R.drawable.tips_rensavio_cat,false);
        emojis[126] = new RensaVioEmoji(0x1F538, R.drawable.tips_chat_kiss,false);
        emojis[127] = new RensaVioEmoji(0x1F539, R.drawable.tips_rensavio_cat_black,false);
        // Index 128 fills the last slot: 128 + 1 = 129, which matches the declared length.
        // Appending one entry means writing index 129 and declaring the array with length 130.
        emojis[128] = new RensaVioEmoji(0x1F53A, R.drawable.tips_rensavio_cat_red,false);
    }
}
