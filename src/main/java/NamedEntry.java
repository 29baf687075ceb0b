/*
 * Declares a single method through which an implementing entry supplies its Username.
 */
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("od")
public interface NamedEntry {
   @ObfuscatedName("ma")
   @ObfuscatedSignature(
      descriptor = "(I)Lsi;",
      garbageValue = "-2141997640"
   )
   Username username();
}
