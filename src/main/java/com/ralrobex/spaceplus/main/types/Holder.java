/*
 * Empty generic class; StorageCache declares a field of this type.
 */
package com.ralrobex.spaceplus.main.types;

public class Holder<E> {
}
