/*
 * Script function named "log". It evaluates its arguments in the given scope and passes a level, a
 * message and up to three extra strings to the logger's zza. The two flags given at construction
 * go unchanged into every call, and every path returns zzap.zzf.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends zzai {
    public final zzt logger;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public LogFunction(zzt logger, boolean primaryFlag, boolean secondaryFlag) {
        super("log");
        this.logger = logger;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override // com.google.android.gms.internal.measurement.zzai
    public final zzap zza(zzg scope, List<zzap> list) {
        int level;
        zzh.zzi("log", 1, list);
        // With a single argument, that argument is the message and the level is 3.
        if (list.size() == 1) {
            this.logger.a.zza(3, scope.zzb(list.get(0)).zzi(), Collections.emptyList(), this.primaryFlag, this.secondaryFlag);
            return zzap.zzf;
        }
        // Otherwise the first argument picks the level after conversion by zzh.zzb: 2 becomes 4, 3
        // becomes 1, 5 stays 5, 6 becomes 2, and any other value falls back to 3.
        int requested = zzh.zzb(scope.zzb(list.get(0)).zzh());
        if (requested == 2) {
            level = 4;
        } else if (requested != 3) {
            level = requested != 5 ? requested != 6 ? 3 : 2 : 5;
        } else {
            level = 1;
        }
        String message = scope.zzb(list.get(1)).zzi();
        if (list.size() == 2) {
            this.logger.a.zza(level, message, Collections.emptyList(), this.primaryFlag, this.secondaryFlag);
            return zzap.zzf;
        }
        ArrayList arrayList = new ArrayList();
        // Only indexes 2 to 4 are evaluated and passed on, so at most three extras go through;
        // e.g. with seven arguments the third, fourth and fifth are passed and the last two are
        // never evaluated.
        for (int i = 2; i < Math.min(list.size(), 5); i++) {
            arrayList.add(scope.zzb(list.get(i)).zzi());
        }
        this.logger.a.zza(level, message, arrayList, this.primaryFlag, this.secondaryFlag);
        return zzap.zzf;
    }
}
