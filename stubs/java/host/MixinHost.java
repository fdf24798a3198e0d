// Stand-in for NeoForge's loader: the real Mixin weaves the mod's mixin into Create's classes.
package host;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.*;

import io.github.evvelio.vaultfix.VaultItemLossFix;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class MixinHost extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {

    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    public static void main(String[] args) {
        start();
        new VaultItemLossFix();
    }

    /** Has Mixin weave Create's classes as they load. */
    public static void start() {
        MixinBootstrap.init();
        Mixins.addConfiguration("vault_item_loss_fix.mixins.json");
        IMixinTransformer mixer = ((MixinHost) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        // NeoForge's launcher transforms classes in its own class loader; this stub instead
        // attaches a runtime agent, which sees only classes loaded after start().
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain,
                                    byte[] bytes) {
                var dotted = name.replace('/', '.');
                // Only classes under com/simibubi/ go to Mixin, unlike NeoForge, which applies
                // mixins to any targeted class. Returning null tells the JVM to keep the bytes
                // unchanged.
                return name.startsWith("com/simibubi/") ? mixer.transformClassBytes(dotted, dotted, bytes) : null;
            }
        });
    }

    /**
     * runTransformers is ignored here, so the class is always read as stored, unlike a loader's
     * service, which can return transformed bytes.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        var node = new ClassNode();
        try (var in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, readerFlags);
        }
        return node;
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public InputStream getResourceAsStream(String name) {
        return MixinHost.class.getClassLoader().getResourceAsStream(name);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }

    // Mixin resolves each key once. Nothing in this flow asks for the providers left null.
    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true); }
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public Phase getInitialPhase() { return Phase.DEFAULT; }
    public String getName() { return "MixinHost"; }
    public boolean isValid() { return true; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public IClassProvider getClassProvider() { return null; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
}
