// Stand-in for Create's ICapabilityProvider: a built capability.
package com.simibubi.create.foundation;

public interface ICapabilityProvider<T> {
}
