// Stand-in for the Curios API (Curios is not available here): every player has four curio slots,
// other entities have none.
package top.theillusivec4.curios.api;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    public static CuriosHelper getCuriosHelper() {
        return HELPER;
    }

    public static class CuriosHelper {
        private final Map<LivingEntity, IItemHandlerModifiable> curios = new WeakHashMap<>();

        public Optional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity) {
            if (!(entity instanceof Player)) return Optional.empty();
            return Optional.of(curios.computeIfAbsent(entity, player -> {
                ItemStack[] stacks = new ItemStack[4];
                Arrays.fill(stacks, ItemStack.EMPTY);
                return new IItemHandlerModifiable() {
                    public int getSlots() {
                        return stacks.length;
                    }

                    public ItemStack getStackInSlot(int slot) {
                        return stacks[slot];
                    }

                    public void setStackInSlot(int slot, ItemStack stack) {
                        stacks[slot] = stack;
                    }
                };
            }));
        }
    }
}
