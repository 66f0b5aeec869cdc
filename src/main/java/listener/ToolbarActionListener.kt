/*
 * Another name for HealthTestContract; both accept the same screens.
 */
package listener

typealias ToolbarActionListener = mj.HealthTestContract
