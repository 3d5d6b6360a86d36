/*
 * Has no members; ChannelServices keeps one instance as its lock field.
 */
package com.torsanex;

final class ChannelLock {
}
