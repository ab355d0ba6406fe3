/*
 * Stand-in for the LayaAir engine's runtime proxy interface (outside code, not rebuilt here): the
 * engine asks the game for values through it.
 */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {

    Object laya_get_value(String key);
}
