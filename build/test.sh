#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, installing Debian's aapt and
# android-framework-res (and Maven) first where they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v mvn >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res maven
fi
mvn -B test
