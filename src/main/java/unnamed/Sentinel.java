/*
 * Empty final class that declares no fields or methods.
 */
package unnamed;

final class Sentinel {
}
