#!/usr/bin/env bash
# Print, relative to src/main/java, the source files with compile errors in a Maven log.
# kotlinc: [ERROR] /abs/path/File.kt: (line, col) message    javac: [ERROR] /abs/path/File.java:[line,col] message
# ($ is written as ?: Ant reads "$$" in an excludesfile as an escaped "$")
LOG=${1:?maven log}; ROOT=${2:-$(cd "$(dirname "$0")/.." && pwd)/target/src-included/}
grep -oE '^\[ERROR\] /[^ :]+\.(kt|java)(: \(|:\[)' "$LOG" | sed -E 's/^\[ERROR\] //; s/(: \(|:\[)$//' \
  | grep "^$ROOT" | sed "s|^$ROOT||" | sed 's/\$/?/g' | sort -u
