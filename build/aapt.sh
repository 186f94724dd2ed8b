#!/bin/bash
# Run by maven-antrun-plugin in process-sources, in the project directory.
# Needs: apt-get install aapt android-framework-res unzip
#  1. unpack every AAR listed in target/aars.txt (Maven's order); their classes.jar and libs/*.jar go into
#     target/classes, the one folder on every classpath (Maven cannot classpath an .aar)
#  2. aapt: app res first (it wins), then every AAR's res -> R.java for the app, for nc.veres (the
#     application id) and for each library package with an R.txt, all with the same ids; target/resources.apk
#  3. com/android/tools/test_config.properties tells Robolectric where the manifest and resources are
#  4. the backend stand-in's self-signed keystore naming the app's hosts, and a trust store holding its certificate
set -euo pipefail
T=target
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
RES=() PKGS=(nc.veres)
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
IFS=: read -r -a AARS < $T/aars.txt || true
for aar in "${AARS[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$PKG
EOT
if [ ! -f $T/stand-in.jks ]; then
  SAN=$(grep -v '^#' stubs/backend/hosts | awk '{print "dns:" $2}' | paste -sd,)
  keytool -genkeypair -keystore $T/stand-in.jks -storepass changeit -keypass changeit -alias stand-in \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$SAN" 2>/dev/null
  keytool -exportcert -keystore $T/stand-in.jks -storepass changeit -alias stand-in -file $T/stand-in.crt 2>/dev/null
  keytool -importcert -noprompt -keystore $T/stand-in-trust.jks -storepass changeit -alias stand-in -file $T/stand-in.crt 2>/dev/null
fi
