/*
 * Maps an animation type name to a new animation, passing the duration as each constructor's first
 * argument.
 */
package com.daltedex.mmclean;

public class MMCleanAnimFactory {
    public static final String ANIM_BLACK_HOLE = "black_hole";
    public static final String ANIM_ROCKET = "rocket";
    public static final String ANIM_BUBBLES = "bubbles";

    public static IAnimLifeCycle create(String type, long duration, MemoryManager.MMCLeanMemoryInfo mmCLeanMemoryInfo, MemoryManager.MMCleanAppInfo appInfo) {
        IAnimLifeCycle anim = null;
        // A null type throws here; an unknown type leaves anim null.
        switch (type) {
            case ANIM_BLACK_HOLE:
                anim = new BlackHoleCleanAnim(duration, mmCLeanMemoryInfo);
                break;
            case ANIM_ROCKET:
                anim = new RocketJetCleanAnim(duration, mmCLeanMemoryInfo, appInfo);
                break;
            case ANIM_BUBBLES:
                anim = new BubblesCleanAnim(duration, mmCLeanMemoryInfo);
                break;
        }
        return anim;
    }
}
