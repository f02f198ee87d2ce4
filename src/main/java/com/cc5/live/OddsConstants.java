/*
 * Public final class that declares no fields, constructors or methods.
 */
package com.cc5.live;

public final class OddsConstants {

}
