/*
 * onInit and onRelease are static hooks with empty bodies, so calling them has no effect.
 */
package device.info;

/**
 * 生命周期 hook 入口点，目前均为空实现。
 */
public class LifecycleHooks {
    public static void onInit(){

    }

    public static void onRelease(){

    }
}
