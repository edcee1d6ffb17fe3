#!/usr/bin/env python3
"""Recomputes build/excluded.txt: tries to compile every excluded source file again (or only the
paths given), and puts back, with the first error each gave, those that still don't compile.
Entries whose reason starts with "# CANNOT" stay out untried. Run from anywhere in the checkout:
    python3 build/restage.py [src/main/java-relative paths ...]
"""
import os, re, subprocess, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
EX = 'build/excluded.txt'
STAGE = os.path.join(top, 'build/app/target/staged-src') + '/'


def read():
    entries, reason = [], None
    for line in open(EX):
        line = line.rstrip('\n')
        if line.startswith('#'):
            reason = line
        elif line.strip():
            entries.append((line.strip(), reason or '# does not compile yet'))
            reason = None
    return entries


def write(entries):
    with open(EX, 'w') as fh:
        for path, reason in sorted(entries):
            fh.write(f'{reason}\n{path}\n')


def errors(log):
    errs = {}
    pat = re.compile(r'(?:\[ERROR\] |e: )(?:file://)?' + re.escape(STAGE)
                     + r'(\S+?\.(?:kt|java))(?::\[?\d+[:,]\d+\]?)?:? (.*)')
    lines = log.splitlines()
    for i, line in enumerate(lines):
        m = pat.search(line)
        if not m:
            continue
        msg = m.group(2).strip()
        nxt = lines[i + 1] if i + 1 < len(lines) else ''
        if 'symbol:' in nxt:  # javac names the missing symbol on the next line
            msg += ': ' + nxt.split('symbol:', 1)[1].strip()
        errs.setdefault(m.group(1), msg[:160])
    return errs


entries = read()
wanted = set(sys.argv[1:])
keep = [e for e in entries if e[1].startswith('# CANNOT') or (wanted and e[0] not in wanted)]
tried = [e for e in entries if e not in keep]
out = list(keep)
write(out)
for rnd in range(40):
    r = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    open('build/app/target/restage.log', 'w').write(log)
    if r.returncode == 0:
        break
    errs = errors(log)
    if not errs:
        sys.exit('restage: the build fails outside the staged sources; see build/app/target/restage.log')
    out += [(p, f'# does not compile yet: {m}') for p, m in errs.items()]
    write(out)
    print(f'round {rnd}: {len(errs)} file(s) put back', flush=True)
back = {p for p, _ in out}
print(f'restage: {sum(1 for p, _ in tried if p not in back)} of {len(tried)} tried file(s) now compile; '
      f'{len(out)} excluded')
