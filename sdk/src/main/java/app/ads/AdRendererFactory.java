/*
 * Wires a graph of providers from the given modules and components and hands out the renderer at
 * its end. The constructor builds the providers in dependency order. First come the module-backed
 * providers, then three listener sets, each wrapped in a group provider. After those come a
 * combined provider, a shared instance and an aggregate that takes most of the above. The renderer
 * provider is built last. zza pulls a renderer from rendererProvider, passes it through zzgxq.zzb
 * and returns it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcqz;
import com.google.android.gms.internal.ads.zzcxc;
import com.google.android.gms.internal.ads.zzcyk;
import com.google.android.gms.internal.ads.zzcyl;
import com.google.android.gms.internal.ads.zzcym;
import com.google.android.gms.internal.ads.zzcyn;
import com.google.android.gms.internal.ads.zzcyo;
import com.google.android.gms.internal.ads.zzcyp;
import com.google.android.gms.internal.ads.zzczt;
import com.google.android.gms.internal.ads.zzczu;
import com.google.android.gms.internal.ads.zzczv;
import com.google.android.gms.internal.ads.zzczw;
import com.google.android.gms.internal.ads.zzczx;
import com.google.android.gms.internal.ads.zzdaz;
import com.google.android.gms.internal.ads.zzdcu;
import com.google.android.gms.internal.ads.zzdea;
import com.google.android.gms.internal.ads.zzden;
import com.google.android.gms.internal.ads.zzder;
import com.google.android.gms.internal.ads.zzdhi;
import com.google.android.gms.internal.ads.zzgxh;
import com.google.android.gms.internal.ads.zzgxq;
import com.google.android.gms.internal.ads.zzgxs;
import com.google.android.gms.internal.ads.zzgxt;
import com.google.android.gms.internal.ads.zzgxv;

public final class AdRendererFactory implements zzcyl {
    public final zzgxv firstModuleProvider;
    public final zzgxv secondModuleProvider;
    public final zzgxv primaryListenersProvider;
    public final zzgxv primaryListenerGroupProvider;
    public final zzgxv secondaryListenersProvider;
    public final zzgxv secondaryListenerGroupProvider;
    public final zzgxv thirdModuleProvider;
    public final zzgxv fourthModuleProvider;
    public final zzgxv combinedModuleProvider;
    public final zzgxv sharedInstanceProvider;
    public final zzgxv tertiaryListenersProvider;
    public final zzgxv tertiaryListenerGroupProvider;
    public final zzgxv aggregateProvider;
    public final zzgxv firstComponentProvider;
    public final zzgxv secondComponentProvider;
    public final zzgxv rendererProvider;

    public AdRendererFactory(OuterComponent outerComponent, AppComponent appComponent, zzczt providerModule, zzcym componentModule, zzcqz unusedModule) {
        this.firstModuleProvider = new zzczx(providerModule);
        this.secondModuleProvider = new zzczu(providerModule);
        // In each builder here, zzgxt.zza's first count equals the number of zzb calls that follow
        // and its second equals the number of zza calls: (0, 2) here, (4, 3) and (1, 1) below.
        zzgxs primarySetBuilder = zzgxt.zza(0, 2);
        primarySetBuilder.zza(appComponent.firstPrimaryListenerSetProvider);
        primarySetBuilder.zza(appComponent.secondPrimaryListenerSetProvider);
        this.primaryListenersProvider = primarySetBuilder.zzc();
        // zzgxh.zzc wraps the primary and secondary group providers, the shared instance and the
        // renderer provider; the tertiary group and the aggregate are used unwrapped.
        this.primaryListenerGroupProvider = zzgxh.zzc(new zzdea(this.primaryListenersProvider));

        zzgxs secondarySetBuilder = zzgxt.zza(4, 3);
        secondarySetBuilder.zzb(appComponent.firstSecondaryListenerProvider);
        secondarySetBuilder.zzb(appComponent.secondSecondaryListenerProvider);
        secondarySetBuilder.zzb(appComponent.thirdSecondaryListenerProvider);
        secondarySetBuilder.zza(appComponent.firstSecondaryListenerSetProvider);
        secondarySetBuilder.zza(appComponent.secondSecondaryListenerSetProvider);
        secondarySetBuilder.zza(appComponent.thirdSecondaryListenerSetProvider);
        secondarySetBuilder.zzb(appComponent.fourthSecondaryListenerProvider);
        this.secondaryListenersProvider = secondarySetBuilder.zzc();
        this.secondaryListenerGroupProvider = zzgxh.zzc(new zzden(this.secondaryListenersProvider));

        this.thirdModuleProvider = new zzczv(providerModule);
        this.fourthModuleProvider = new zzczw(providerModule);
        zzgxv firstCommon = appComponent.firstCommonProvider;
        zzgxv secondCommon = appComponent.secondCommonProvider;
        // The combined provider takes three providers from providerModule, interleaved with the
        // two common providers from appComponent in this argument order.
        this.combinedModuleProvider = new zzdcu(this.secondModuleProvider, this.thirdModuleProvider, firstCommon, this.fourthModuleProvider, secondCommon);

        this.sharedInstanceProvider = zzgxh.zzc(zzdhi.zza());

        zzgxs tertiarySetBuilder = zzgxt.zza(1, 1);
        tertiarySetBuilder.zza(appComponent.tertiaryListenerSetProvider);
        tertiarySetBuilder.zzb(appComponent.tertiaryListenerProvider);
        this.tertiaryListenersProvider = tertiarySetBuilder.zzc();
        this.tertiaryListenerGroupProvider = new zzder(this.tertiaryListenersProvider);

        // The aggregate takes eight providers, all built above, so it has to stay after every one
        // of them.
        this.aggregateProvider = new zzdaz(this.firstModuleProvider, this.secondModuleProvider, this.primaryListenerGroupProvider, this.secondaryListenerGroupProvider, appComponent.aggregateDependencyProvider, this.combinedModuleProvider, this.sharedInstanceProvider, this.tertiaryListenerGroupProvider);

        this.firstComponentProvider = new zzcyo(componentModule);
        this.secondComponentProvider = new zzcyn(componentModule);
        zzgxv requestProvider = outerComponent.requestProvider;
        // The renderer depends on the aggregate, two providers from componentModule and the outer
        // component's request provider.
        this.rendererProvider = zzgxh.zzc(new zzcyp(this.aggregateProvider, this.firstComponentProvider, this.secondComponentProvider, requestProvider));
    }

    @Override // com.google.android.gms.internal.ads.zzcyl
    public final zzcxc zza() {
        // Each call asks rendererProvider for a zzcyk and runs it through zzgxq.zzb before
        // returning it as a zzcxc.
        zzcyk renderer = (zzcyk) this.rendererProvider.zzb();
        zzgxq.zzb(renderer);
        return renderer;
    }
}
