// Stand-in for outside code: the annotation type that the client's files import, written from its callers.
package net.runelite.mapping;

public @interface ObfuscatedSignature {
   String descriptor();

   String garbageValue() default "";
}
