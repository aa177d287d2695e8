#!/usr/bin/env bash
# Opens the AARs that Maven copied, puts their classes on the class path and makes the R classes
# and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
open_aars() { # $1 folder of .aar files, $2 classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi
        done
    done
}
open_aars $T/aars/main $T/classes
open_aars $T/aars/test $T/test-classes

res=() packages=(com.obvizo.gioiosamarea.GBClassicV3Module)
for dir in $T/aars/main/*/; do
    if [ -d "$dir/res" ]; then
        # This aapt reads neither <id name="x"/> nor the API 31 attribute android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/android:lStar/lStar/g' {} +
        if grep -rq 'name="lStar"' "$dir/res" && ! grep -rq '<attr name="lStar" format' "$dir/res"; then
            printf '<resources><attr name="lStar" format="float"/></resources>\n' > "$dir/res/values/lstar.xml"
        fi
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --custom-package com.obvizo.gbuikit --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
