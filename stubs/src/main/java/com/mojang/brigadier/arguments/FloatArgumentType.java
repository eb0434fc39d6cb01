// Stand-in for Mojang's Brigadier FloatArgumentType (not served here): a float no less than a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;

    private FloatArgumentType(float minimum) {
        this.minimum = minimum;
    }

    public static FloatArgumentType floatArg(float minimum) {
        return new FloatArgumentType(minimum);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    /**
     * The dispatcher hands over one already split word here, whereas Brigadier's parse reads from
     * a StringReader.
     */
    @Override
    public Float parse(String word) throws CommandSyntaxException {
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw new CommandSyntaxException("Invalid float '" + word + "'");
        float value = Float.parseFloat(word);
        if (value < minimum) throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
        return value;
    }
}
