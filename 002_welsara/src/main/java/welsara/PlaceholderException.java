/*
 * Declares an empty subclass of CharUtils with no members.
 */
package welsara;

final class PlaceholderException extends CharUtils {
}
