/*
 * An empty class: it declares no fields, constructors or methods.
 */
package cn.belsator.mny.entity;

public class MnyImage {
}
